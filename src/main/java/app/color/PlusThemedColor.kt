package app.color

/**
 * A value given for the light and for the dark theme; either side may be missing.
 */
interface PlusThemedColor<T> {

    val light: T?

    val dark: T?
}
