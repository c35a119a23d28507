/*
 * Carries the delete-forever screen's account, theme and progress settings through an intent's
 * extras: toBundle puts the whole object under one key, and fromBundle reads it back, failing when
 * it is absent.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.Parcelize

/** What the delete-forever screen is opened with: the account to delete, the look, the progress screen. */
@Parcelize
data class DeleteAccountProperties(
    val uid: PassportUidImpl,
    val theme: ThemeType,
    val progressProperties: ProgressProperties,
) : Parcelable {

    /**
     * The properties are stored whole as a single parcelable entry, so fromBundle gets back the
     * same account, theme and progress settings.
     */
    fun toBundle(): Bundle = bundleOf(BUNDLE_KEY to this)

    companion object {
        // Used by both toBundle and fromBundle, so a bundle written by one is read by the other.
        private const val BUNDLE_KEY = "passport-delete-account-properties"

        fun fromBundle(bundle: Bundle): DeleteAccountProperties {
            // Set before getParcelable so the bundle can load the classes of the parcelled
            // properties when it unparcels them.
            bundle.classLoader = ClassLoaderProvider.get()
            // A missing or null entry throws IllegalStateException with the message below instead
            // of returning null.
            return checkNotNull(bundle.getParcelable<DeleteAccountProperties>(BUNDLE_KEY)) {
                "Bundle has no ${DeleteAccountProperties::class.java.simpleName}"
            }
        }
    }
}
