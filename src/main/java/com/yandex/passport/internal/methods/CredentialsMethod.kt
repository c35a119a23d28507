/*
 * An optional Parcelable argument spec. A missing key reads as null, but a key that is present
 * must hold a non-null Parcelable, or get throws IllegalStateException.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.ClassLoaderProvider

abstract class CredentialsMethod(
    override val key: String,
    private val useClassLoader: Boolean = false
) : ArgumentSpec<Parcelable?> {

    override fun get(bundle: Bundle): Parcelable? {
        // Setting the class loader before reading lets the bundle resolve the Parcelable's own
        // class when it unparcels it.
        if (useClassLoader) {
            bundle.classLoader = ClassLoaderProvider.get()
        }

        return if (bundle.containsKey(key)) {
            checkNotNull(bundle.getParcelable<Parcelable>(key)) { "can't get required parcelable $key" }
        } else {
            null
        }
    }

    override fun set(bundle: Bundle, value: Parcelable?) {
        // A null value leaves the bundle unchanged, so a later get returns null.
        value?.let {
            bundle.putParcelable(key, it)
        }
    }
}
