package com.yandex.passport.common.util

import android.content.Context
import com.yandex.passport.internal.di.ComponentProvider

/** The application's context, as the SDK's process graph holds it (the SDK is set up by then). */
object ApplicationContextHolder {
    fun getApplicationContext(): Context =
        ComponentProvider.getPassportProcessGlobalComponent().context.applicationContext
}
