/*
 * Wraps a service platform's string id under the "platform" key.
 */
package unnamed

internal class ServicePlatformParams(
    platform: ServicePlatform
) {
    val params: Map<String, Any> = mapOf(
        "platform" to platform.buildStringId()
    )
}
