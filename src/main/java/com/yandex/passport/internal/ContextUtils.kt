package com.yandex.passport.internal

import android.content.Context
import java.util.Locale

/**
 * What the SDK reads of the host app's context for its backend calls: the package name and the
 * user's language.
 */
class ContextUtils(private val context: Context) {

    /** The UI language code, e.g. "ru". */
    val language: String get() = getLocale().language

    fun getPackageName(): String = context.packageName

    /** The language sent to the backend: the UI language code. */
    fun getDisplayLanguage(): String = language

    /** The first locale of the app's configuration. */
    fun getLocale(): Locale = context.resources.configuration.locales[0]
}
