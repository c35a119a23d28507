/*
 * Wraps another locale provider and reports its locale only when that language is in a fixed
 * supported set. Otherwise it falls back to a brand default. The check runs on every read, so
 * later changes in the wrapped provider show through.
 */
package app.logging

import app.locale.LocaleProvider
import com.yandex.plus.core.strings.PlusSdkBrandType
import java.util.Locale

internal class BrandLocaleProvider(
    private val brandType: PlusSdkBrandType,
    private val initialLocaleProvider: LocaleProvider
) : LocaleProvider {

    /**
     * A wrapped locale with language "de" fails the check, so the YANGO brand gets Locale("en")
     * and YANDEX gets Locale("ru").
     */
    override val locale: Locale
        get() = initialLocaleProvider.locale.takeIf { it.language in SUPPORTED_LANGUAGES }
            ?: defaultLocale(brandType)

    private companion object {
        val SUPPORTED_LANGUAGES = setOf("ru", "en", "ar", "az", "iw", "hy", "ka", "kk", "ro", "uk", "uz")

        fun defaultLocale(brandType: PlusSdkBrandType): Locale =
            when (brandType) {
                PlusSdkBrandType.YANDEX -> Locale("ru")
                PlusSdkBrandType.YANGO -> Locale("en")
            }
    }
}
