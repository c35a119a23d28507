/*
 * Gives fixed answers for local settings, with enabled false, supported true and toggled false for
 * any settingId.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import androidx.annotation.Keep
import settings.SettingChangeCallback

@Keep
internal class PlusLocalSettingsCallback {

    fun isSettingEnabled(settingId: String) = false

    fun isSettingSupported(settingId: String) = true

    fun isSettingToggled(settingId: String) = false

    fun booleanSettingChangeRequested(
        settingId: String,
        newValue: Boolean,
        callback: SettingChangeCallback
    ) {
        // A change request is only logged at DEBUG, and callback is never called here.
        d(TAG) {
            "LocalSetting: id = $settingId, newValue = $newValue"
        }
    }

    companion object {
        private const val TAG = "LocalSettingsCallback"
    }
}
