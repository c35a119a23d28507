package com.yandex.passport.internal.util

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
}
