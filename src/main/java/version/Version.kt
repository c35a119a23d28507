/*
 * Three-part unsigned version; ordering compares components numerically, so 1.10.0 sorts after
 * 1.9.5.
 */
package version

public data class Version(
    val major: UInt,
    val minor: UInt,
    val patch: UInt
) : Comparable<Version> {

    // Compares major, then minor, then patch as unsigned values
    override fun compareTo(other: Version): Int {
        val comparedMajor = major.compareTo(other.major)
        if (comparedMajor != 0) {
            return comparedMajor
        }
        val comparedMinor = minor.compareTo(other.minor)
        if (comparedMinor != 0) {
            return comparedMinor
        }
        // Major and minor are equal here, so patch decides: 2.3.1 against 2.3.4 gives a negative
        // result.
        return patch.compareTo(other.patch)
    }
}
