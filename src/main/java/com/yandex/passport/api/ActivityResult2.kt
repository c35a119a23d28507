package com.yandex.passport.api

import android.app.Activity
import android.content.Intent
import com.yandex.passport.internal.entities.LoginResult

/**
 * The outcome of a passport screen that signs an account in; toActivityResult in
 * LoginResultBundles turns it into the screen's activity result.
 */
sealed interface ActivityResult2 {

    data class Success(
        val uid: PassportUidImpl,
        val accountHolder: AccountTypeHolder?,
        val action: AuthStep,
        val additionalAction: AdditionalActionResponse? = null,
        val phoneNumber: String? = null,
    ) : ActivityResult2

    object Cancelled : ActivityResult2

    /** Closed by the user without a choice; reported apart from [Cancelled]. */
    object Closed : ActivityResult2

    data class Failure(val throwable: Throwable) : ActivityResult2

    data class UrlResult(val url: String, val purpose: String) : ActivityResult2

    companion object {
        /** A screen's result as the slab toolkit hands it over, read as [fromResult] does. */
        fun from(result: com.lightside.android.ActivityResult): ActivityResult2 = fromResult(result.code.value, result.data)

        /** Whether the result's data already holds a sign-in result (the bundle toActivityResult writes). */
        fun containsResult(result: com.lightside.android.ActivityResult): Boolean =
            LoginResult.fromBundleOrNull(result.data?.extras) != null

        /**
         * Reads a screen's activity result back: the inverse of toActivityResult in
         * LoginResultBundles (codes 6, 13 and 42 and the same bundle keys).
         */
        fun fromResult(resultCode: Int, intent: Intent?): ActivityResult2 {
            val extras = intent?.extras
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    val login = LoginResult.fromBundle(extras)
                    // toSuccessBundle writes account extras only for a PassportAccountImpl, which is
                    // no AccountTypeHolder, so no account holder comes back.
                    Success(login.uid, null, login.loginAction, login.additionalActionResponse, extras?.getString("phone-number"))
                }
                Activity.RESULT_CANCELED -> Cancelled
                6 -> Closed
                13 -> Failure(extras?.getSerializable("exception") as? Throwable ?: IllegalArgumentException("Throwable is missing in data"))
                42 -> UrlResult(
                    checkNotNull(extras?.getString("passport-result-url")) { "no passport-result-url in result" },
                    extras?.getString("passport-result-purpose") ?: "",
                )
                else -> Failure(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }
    }
}
