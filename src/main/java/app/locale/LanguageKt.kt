/*
 * Exposes the provider locale's language code as an extension property.
 */
package app.locale

val LocaleProvider.localeLanguage: String
    get() = locale.language
