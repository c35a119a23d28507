package com.yandex.passport.internal.util

/**
 * The class loader that knows the SDK's Parcelable classes; Bundles read them with it.
 */
object ClassLoaderProvider {

    @JvmStatic
    fun getClassLoader(): ClassLoader = ClassLoaderProvider::class.java.classLoader!!

    @JvmStatic
    fun get(): ClassLoader = getClassLoader()
}
