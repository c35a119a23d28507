/*
 * Carries the uid and progress settings for switching the current account, and moves them through
 * a Bundle as one parcelable under a fixed key. toBundle and fromBundle form a round trip, and
 * fromParams turns any UidHolder into this concrete form.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.UidHolder
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * Properties to set another account as current
 */
@kotlinx.parcelize.Parcelize
data class SetCurrentAccountProperties(
    @JvmField val uid: PassportUidImpl,
    @JvmField val progressProperties: ProgressProperties
) : UidHolder, Parcelable {
    override fun getUid(): PassportUidImpl = uid
    override fun getProgressProperties(): ProgressProperties = progressProperties
    fun toBundle(): Bundle = bundleOf(BUNDLE_KEY to this)

    companion object {
        private const val BUNDLE_KEY = "passport-set-current-account-properties"

        fun fromBundle(bundle: Bundle): SetCurrentAccountProperties {
            // The class loader is set before reading so that unparcelling can resolve these
            // classes.
            bundle.classLoader = ClassLoaderProvider.get()
            // Throws IllegalStateException when the key is absent or holds null.
            return checkNotNull(bundle.getParcelable<SetCurrentAccountProperties>(BUNDLE_KEY)) { "Bundle has no ${SetCurrentAccountProperties::class.java.simpleName}" }
        }

        // Converts both the uid and the progress properties into their concrete implementations.
        fun fromParams(passportSetCurrentAccountProperties: UidHolder) = SetCurrentAccountProperties(
            uid = passportSetCurrentAccountProperties.uid.toPassportUid(),
            progressProperties = passportSetCurrentAccountProperties.progressProperties.toProgressProperties()
        )
    }
}
