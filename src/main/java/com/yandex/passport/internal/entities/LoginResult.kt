/*
 * Carries the outcome of a login: the account uid, the AuthStep taken and an optional
 * additional-action response. It becomes an ActivityResult2.Success for callers and round-trips
 * through a Bundle under fixed string keys, so toBundle and fromBundleOrNull must agree on key
 * names and encodings. fromBundle wraps the nullable parser and, on failure, throws an exception
 * chosen by what the bundle does contain.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.AccountTypeHolder
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.AuthStep
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.ContextualException
import com.yandex.passport.api.exception.OpenUrlException
import com.yandex.passport.common.core.Environment

data class LoginResult(
    override val uid: PassportUidImpl,
    val loginAction: AuthStep,
    val additionalActionResponse: AdditionalActionResponse? = null
) : PassportAccount {

    fun toAuthorizationResult(passportAccount: AccountTypeHolder): ActivityResult2.Success {
        return ActivityResult2.Success(uid, passportAccount, loginAction, additionalActionResponse)
    }

    /**
     * AuthStep is stored by ordinal, so reordering that enum changes how existing bundles decode;
     * a missing additional action is stored as a null string.
     */
    fun toBundle(): Bundle = bundleOf(
        "passport-login-result-environment" to uid.environment.id,
        "passport-login-result-uid" to uid.value,
        "passport-login-action" to loginAction.ordinal,
        "passport-login-additional-action" to additionalActionResponse?.rawValue
    )

    companion object {
        fun fromBundle(bundle: Bundle?): LoginResult = fromBundleOrNull(bundle) ?: bundle.throwParseError()

        // Only the environment and uid keys are required; if either is missing, or the bundle is
        // null, the result is null rather than an error.
        fun fromBundleOrNull(bundle: Bundle?): LoginResult? {
            return if (
                bundle != null &&
                bundle.containsKey("passport-login-result-environment") &&
                bundle.containsKey("passport-login-result-uid")
            ) {
                val environmentInteger: Int = bundle.getInt("passport-login-result-environment")
                val uid: Long = bundle.getLong("passport-login-result-uid")
                // A missing action key reads as 0, so it decodes to the first AuthStep.
                val action: Int = bundle.getInt("passport-login-action")
                val rawAdditionalActionResponse: String? = bundle.getString("passport-login-additional-action")
                val environment = Environment.from(environmentInteger)
                val passportUid = PassportUidImpl(environment, uid)
                val loginAction = AuthStep.values()[action]
                val additionalActionResponse = if (rawAdditionalActionResponse != null) {
                    AdditionalActionResponse(rawAdditionalActionResponse)
                } else null

                LoginResult(passportUid, loginAction, additionalActionResponse)
            } else null
        }

        fun create(uid: PassportUidImpl, loginAction: AuthStep): LoginResult {
            return LoginResult(uid, loginAction)
        }

        // A bundle carrying both the result-url and result-purpose keys is reported with
        // OpenUrlException; anything else, including null, gets a generic ContextualException.
        private fun Bundle?.throwParseError(): Nothing {
            if (this != null
                && containsKey("passport-result-url")
                && containsKey("passport-result-purpose")
            ) {
                throw OpenUrlException("PassportAuthorizationResult.OpenUrl")
            } else {
                throw ContextualException("Error parsing LoginResult")
            }
        }
    }
}
