package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * A required list of Parcelables, stored as a Parcelable ArrayList. [useClassLoader] as in
 * [FlaggedMethod].
 */
abstract class ListMethod(
    override val key: String,
    private val useClassLoader: Boolean = false
) : ArgumentSpec<List<Parcelable>> {

    /**
     * Throws IllegalStateException when the key is absent or holds null.
     */
    override fun get(bundle: Bundle): List<Parcelable> {
        if (useClassLoader) {
            bundle.classLoader = ClassLoaderProvider.get()
        }
        return checkNotNull(bundle.getParcelableArrayList<Parcelable>(key)) { "can't get required list $key" }
    }

    override fun set(bundle: Bundle, value: List<Parcelable>) = bundle.putParcelableArrayList(key, ArrayList(value))
}
