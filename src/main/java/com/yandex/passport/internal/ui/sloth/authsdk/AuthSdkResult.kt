/*
 * Converts an activity result code and its Intent extras back into one AuthSdkResult variant, the
 * reverse of toActivityResult in AuthSdkResultKt. fromActivityResult picks a parser by code: the
 * platform RESULT_CANCELED and RESULT_OK constants, plus the custom codes 666, 392 and 13. Each
 * parser checks its required keys before reading them. A missing Bundle or key becomes
 * FailedWithException rather than an exception, so the caller still gets a result. The key strings
 * and codes must match the ones the bundle builders write.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid

/**
 * Result passed back from the AuthSdk sloth activity.
 */
sealed interface AuthSdkResult {

    /**
     * Comes back under result code 666. The uid is rebuilt from the environment id and uid value
     * extras.
     */
    data class ChooseAccount(val challengeUid: Uid) : AuthSdkResult

    data class Relogin(val selectedUid: Uid) : AuthSdkResult

    data class FailedWithException(
        val throwable: Throwable
    ) : AuthSdkResult

    data class SuccessResult(
        val accessToken: String,
        val tokenType: String,
        val expiresIn: Long
    ) : AuthSdkResult

    object Cancelled : AuthSdkResult

    companion object ResultParser {
        /**
         * Unknown codes do not throw. For example, resultCode 5 yields FailedWithException
         * wrapping IllegalStateException("Unknown resultCode=5").
         */
        fun fromActivityResult(resultCode: Int, data: Intent?): AuthSdkResult {
            return when (resultCode) {
                Activity.RESULT_CANCELED -> Cancelled
                Activity.RESULT_OK -> parseSuccess(data)
                666 -> parseUidResult(data)
                392 -> parseRelogin(data)
                13 -> parseException(data)
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        /**
         * Each of these falls back to a FailedWithException holding an IllegalArgumentException: a
         * null Intent, an absent "exception" key, or a serialized value that is not a Throwable.
         */
        private fun parseException(data: Intent?): AuthSdkResult =
            data?.extras
                ?.getSerializable("exception")
                ?.let { it as? Throwable }
                ?.let { FailedWithException(it) }
                ?: FailedWithException(IllegalArgumentException("Throwable is missing in data"))

        private fun parseUidResult(data: Intent?): AuthSdkResult {
            val extras = data?.extras ?: return failure("Bundle is empty")
            // Environment is checked before Uid, so when both keys are absent the failure names
            // only "Environment".
            val parameter = when {
                !extras.containsKey("passport-result-environment") -> "Environment"
                !extras.containsKey("passport-result-uid") -> "Uid"
                else -> null
            }
            return when (parameter) {
                null -> AuthSdkResult.ChooseAccount(readUid(extras))
                else -> failure(parameter)
            }
        }

        private fun parseRelogin(data: Intent?): AuthSdkResult {
            val extras = data?.extras ?: return failure("Bundle is empty")
            val parameter = when {
                !extras.containsKey("passport-result-environment") -> "Environment"
                !extras.containsKey("passport-result-uid") -> "Uid"
                else -> null
            }
            return when (parameter) {
                null -> AuthSdkResult.Relogin(readUid(extras))
                else -> failure(parameter)
            }
        }

        /**
         * Callers must have checked both keys first, because Bundle.getInt and getLong return 0
         * for absent keys instead of failing.
         */
        private fun readUid(extras: Bundle): Uid {
            return Uid(
                Environment.from(extras.getInt("passport-result-environment")),
                extras.getLong("passport-result-uid")
            )
        }

        private fun parseSuccess(data: Intent?): AuthSdkResult {
            val extras = data?.extras
            // findMissingResultField checks only that keys are present, not their values. A token
            // stored as null passes here and then makes checkNotNull throw IllegalStateException
            // instead of returning a failure.
            return when (val missingField = findMissingResultField(extras)) {
                null -> {
                    // extras cannot be null on this branch, since a null Bundle is reported as
                    // "Bundle is empty". The check narrows the type for the reads below.
                    checkNotNull(extras) { "Internal error" }
                    val token = checkNotNull(extras.getString("passport-result-token")) {
                        "can't get required string passport-result-token"
                    }
                    val tokenType = checkNotNull(extras.getString("passport-result-token-type")) {
                        "can't get required string passport-result-token-type"
                    }
                    val expiresIn = extras.getLong("passport-result-expires-in")
                    SuccessResult(token, tokenType, expiresIn)
                }

                else -> failure(missingField)
            }
        }

        /**
         * For example, failure("Uid") produces the message "Internal error: Required response data
         * is missing: Uid".
         */
        private fun failure(missed: String) = FailedWithException(IllegalStateException("Internal error: Required response data is missing: $missed"))

        /**
         * Returns the first absent field in a fixed order: token, then token type, then expires
         * in. Returns null only when all three keys exist.
         */
        private fun findMissingResultField(result: Bundle?): String? = when {
            result == null -> "Bundle is empty"
            !result.containsKey("passport-result-token") -> "token"
            !result.containsKey("passport-result-token-type") -> "toke type"
            !result.containsKey("passport-result-expires-in") -> "expires in"
            else -> null
        }
    }
}
