package app.color

/**
 * A color given once for the light and once for the dark theme.
 */
interface PlusThemedColor<T : PlusColor> {
    val light: T?
    val dark: T?
}
