/*
 * Puts a Uid into a fresh Bundle under a single key and reads it back, setting the bundle's class
 * loader first so getParcelable can resolve the Uid class.
 */
package com.yandex.passport.internal.uid

import android.os.Bundle
import android.os.ParcelFormatException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.util.ClassLoaderProvider

object CoreUidBundler {

    private const val KEY = "passport-uid"

    fun toBundle(uid: Uid): Bundle = Bundle().apply { putParcelable(KEY, uid) }

    /**
     * A missing value becomes ParcelFormatException instead of null.
     */
    fun requireCoreUid(bundle: Bundle): Uid =
        getCoreUid(bundle) ?: throw ParcelFormatException(
            "Invalid parcelable ${Uid::class.java.simpleName} in the bundle"
        )

    fun getCoreUid(bundle: Bundle): Uid? {
        bundle.classLoader = ClassLoaderProvider.getClassLoader()
        return bundle.getParcelable(KEY)
    }
}
