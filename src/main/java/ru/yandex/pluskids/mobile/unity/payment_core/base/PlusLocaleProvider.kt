/*
 * Supplies a Russian Locale, built anew on every read.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import app.locale.LocaleProvider
import java.util.Locale

internal class PlusLocaleProvider : LocaleProvider {

    override val locale: Locale get() = Locale("ru")
}
