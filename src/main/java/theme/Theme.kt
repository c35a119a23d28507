package theme

/**
 * Colour theme of the payment screens: fixed light or dark, or AUTO to follow the system.
 */
enum class Theme {
    LIGHT,
    DARK,
    AUTO,
}
