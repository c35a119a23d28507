package app.locale

import java.util.Locale

/**
 * Gives the locale the payment screens and requests use.
 */
interface LocaleProvider {

    val locale: Locale
}
