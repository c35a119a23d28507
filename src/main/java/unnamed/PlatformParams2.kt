/*
 * Wraps the platform's value in a one-entry map under "platform".
 */
package unnamed

class PlatformParams2(platform: Platform) {
    val params: Map<String, Any> = mapOf("platform" to platform.value)
}
