/*
 * Wraps a platform's string id as a one-entry "platform" parameter map.
 */
package unnamed

class PlatformParams(
    platform: Platform
) {
    val params: Map<String, Any> = mapOf(
        "platform" to platform.buildStringId()
    )
}
