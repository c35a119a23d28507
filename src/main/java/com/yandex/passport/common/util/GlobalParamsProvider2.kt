package com.yandex.passport.common.util

import android.os.Build

/**
 * Values sent with every backend request, shared through [instance].
 */
class GlobalParamsProvider2 {

    /** The system's http agent, or one built the same way from the device's build values. */
    fun userAgent(): String = System.getProperty("http.agent")
        ?: "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"

    companion object {
        @JvmStatic
        val instance = GlobalParamsProvider2()
    }
}
