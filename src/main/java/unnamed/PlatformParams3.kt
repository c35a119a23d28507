/*
 * Wraps the platform's value string as a single-entry map under "platform".
 */
package unnamed

public class PlatformParams3(platform: Platform2) {

public final val params: Map<String, String> = mapOf<String, String>("platform" to platform.value)

}
