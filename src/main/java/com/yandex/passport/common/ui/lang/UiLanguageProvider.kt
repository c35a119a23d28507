package com.yandex.passport.common.ui.lang

import java.util.Locale

/**
 * The language the SDK's screens and web pages are shown in.
 */
interface UiLanguageProvider {
    val locale: Locale

    /** The language code of [locale]. */
    val language: String get() = locale.language
}
