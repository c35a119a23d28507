/*
 * Does the same round trip as CoreUidBundler, but for PassportUidImpl: toBundle writes it under
 * one key, and getUid sets the class loader from ClassLoaderProvider before reading so the
 * parcelable can be unmarshalled.
 */
package com.yandex.passport.internal.uid

import android.os.Bundle
import android.os.ParcelFormatException
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.util.ClassLoaderProvider

object PassportUidBundler {

    private const val KEY = "passport-uid"

    fun toBundle(uid: PassportUidImpl): Bundle =
        Bundle().apply { putParcelable(KEY, uid) }

    fun requireUid(bundle: Bundle): PassportUidImpl =
        getUid(bundle) ?: throw ParcelFormatException(
            "Invalid parcelable ${PassportUidImpl::class.java.simpleName} in the bundle"
        )

    fun getUid(bundle: Bundle): PassportUidImpl? {
        bundle.classLoader = ClassLoaderProvider.getClassLoader()
        return bundle.getParcelable(KEY)
    }
}
