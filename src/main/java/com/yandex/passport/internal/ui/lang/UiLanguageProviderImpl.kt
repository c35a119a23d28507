package com.yandex.passport.internal.ui.lang

import android.content.Context
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import java.util.Locale
import javax.inject.Inject

/**
 * The screens follow the device: the first locale of the application's configuration.
 */
class UiLanguageProviderImpl @Inject constructor(private val context: Context) : UiLanguageProvider {

    override val locale: Locale
        get() = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
}
