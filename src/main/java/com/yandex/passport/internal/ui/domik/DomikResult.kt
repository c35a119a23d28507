/*
 * Holds the parcelable outcome of a sign-in flow: the account, the auth step, optional client info
 * and the set of EventTracker steps to skip afterwards. create builds the default implementation.
 * toBundle and fromBundleOrNull store and read the result in a Bundle under the same
 * "domik-result" key.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AuthStep
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.entities.ClientInfo
import java.util.EnumSet

sealed interface DomikResult : Parcelable {

    companion object {
        /**
         * The default empty set means no finish-registration activity is skipped.
         */
        fun create(
            modernAccount: PassportAccount,
            uid: ClientInfo?,
            loginAction: AuthStep,
            skipFinishRegistrationActivities: EnumSet<EventTracker> = EnumSet.noneOf(EventTracker::class.java),
        ): DomikResult = DomikResultImpl(
            modernAccount,
            uid,
            loginAction,
            skipFinishRegistrationActivities = skipFinishRegistrationActivities,
        )

        /**
         * Throws IllegalStateException when the key is absent, so callers that may receive no
         * result should use fromBundleOrNull.
         */
        fun fromBundle(bundle: Bundle): DomikResult =
            fromBundleOrNull(bundle) ?: throw IllegalStateException("no domik-result in the bundle")

        @Suppress("DEPRECATION")
        fun fromBundleOrNull(bundle: Bundle): DomikResult? =
            bundle.getParcelable<DomikResult>("domik-result")
    }

    val account: PassportAccount
    val loginAction: AuthStep
    val uid: ClientInfo?

    /** The client token issued with the sign-in ([uid] holds it), null when none was. */
    val clientToken: ClientInfo? get() = uid
    val skipFinishRegistrationActivities: EnumSet<EventTracker>

    fun getLogin(): String

    fun toBundle(): Bundle = bundleOf("domik-result" to this)
}
