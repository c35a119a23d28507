package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * A required Parcelable argument. With [useClassLoader] the SDK's class loader is set on the
 * Bundle first, for Parcelables of SDK classes sent from another process.
 */
abstract class FlaggedMethod(
    override val key: String,
    private val useClassLoader: Boolean = false
) : ArgumentSpec<Parcelable> {

    /**
     * Throws IllegalStateException when the key is absent or holds null.
     */
    override fun get(bundle: Bundle): Parcelable {
        if (useClassLoader) {
            bundle.classLoader = ClassLoaderProvider.get()
        }
        return checkNotNull(bundle.getParcelable<Parcelable>(key)) { "can't get required parcelable $key" }
    }

    override fun set(bundle: Bundle, value: Parcelable) = bundle.putParcelable(key, value)
}
