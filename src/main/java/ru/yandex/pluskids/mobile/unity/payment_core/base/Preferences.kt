/*
 * Declares the applicationTheme preference under the key application_theme in payment_preferences,
 * falling back to SYSTEM when none is stored.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import androidx.annotation.Keep

@Keep
object Preferences : AbstractPreferences("payment_preferences") {

    enum class AppTheme { SYSTEM, LIGHT, DARK }

    var applicationTheme: AppTheme by SharedPreferenceDelegate.create(
        name = "application_theme",
        defaultValue = AppTheme.SYSTEM,
    )
}
