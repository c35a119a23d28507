package com.yandex.passport.internal.util

import android.content.Context
import android.content.Intent

/**
 * The class loader that knows the SDK's Parcelable classes; Bundles read them with it.
 */
object ClassLoaderProvider {

    @JvmStatic
    fun getClassLoader(): ClassLoader = ClassLoaderProvider::class.java.classLoader!!

    @JvmStatic
    fun get(): ClassLoader = getClassLoader()

    /** Whether the SDK's classes load through [get] here, which the SDK needs to run. */
    @JvmStatic
    fun isAvailable(): Boolean =
        runCatching { Class.forName("com.yandex.passport.internal.PassportCore", false, get()) }.isSuccess

    /** Whether the QR sign-in screen loads through [get] and the app declares it, so it can be opened. */
    @JvmStatic
    fun isQrAuthAvailable(context: Context): Boolean {
        val screen = runCatching { Class.forName(QR_AUTH_ACTIVITY, false, get()) }.getOrNull() ?: return false
        return Intent(context, screen).resolveActivity(context.packageManager) != null
    }

    private const val QR_AUTH_ACTIVITY = "com.yandex.passport.internal.ui.tv.AuthInWebViewActivity"
}
