package app.featureflags

/**
 * True only for exactly Boolean true; null or non-Boolean values give false.
 */
fun PreferenceValue.isTrue(): Boolean {
    return value == true
}
