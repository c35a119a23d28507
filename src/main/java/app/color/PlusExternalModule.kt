package app.color

/**
 * A value given once for the light and once for the dark theme (image or page URLs).
 */
interface PlusExternalModule {
    val light: String?
    val dark: String?
}
