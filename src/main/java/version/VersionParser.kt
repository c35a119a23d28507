/*
 * Parses a string's leading dotted number into a Version, zero-filling missing parts, or returns
 * null otherwise.
 */
package version

internal object VersionParser {
    /**
     * There is no end anchor, so "1.2-beta" gives 1.2.0.
     */
    private val VERSION_PATTERN = "(^[0-9]+)(?>\\.([0-9]+))?(?>\\.([0-9]+))?".toRegex()

    fun parse(versionStr: String): Version? {
        val match = VERSION_PATTERN.find(versionStr) ?: return null
        val major = match.groups[1]?.value ?: return null
        val minor = match.groups[2]?.value
        val patch = match.groups[3]?.value

        // Parts beyond UInt range make toUInt throw, and this yields null.
        return runCatching {
            Version(
                major = major.toUInt(),
                minor = minor?.toUInt() ?: 0u,
                patch = patch?.toUInt() ?: 0u
            )
        }.getOrNull()
    }
}
