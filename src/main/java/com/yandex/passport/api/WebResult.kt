/*
 * Reads an activity's result code and extras into one of three web-screen outcomes, mirroring
 * ActivityResult.parse but with no success payload. Codes 13 and 42 read the failure and URL
 * bundles written in LoginResultBundles.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

sealed interface WebResult {

    object Dismissed : WebResult

    data class FailedWithException(
        val throwable: Throwable,
    ) : WebResult

    data class OpenUrl(
        val url: String,
        val purpose: String,
    ) : WebResult

    companion object {
        fun parse(resultCode: Int, intent: Intent?): WebResult {
            return when (resultCode) {
                // RESULT_OK carries nothing to read here, so it is treated the same as a cancel.
                Activity.RESULT_CANCELED -> Dismissed
                Activity.RESULT_OK -> Dismissed
                13 -> parseException(intent)
                42 -> parseOpenUrl(intent)
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        private fun parseException(intent: Intent?): WebResult {
            val cause = intent
                ?.extras
                ?.getSerializable("exception")
                ?.let { it as? Throwable }
                ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(cause)
        }

        private fun parseOpenUrl(intent: Intent?): WebResult {
            val extras = intent?.extras
            // Checks run in order, so only the first missing item is reported, and a null bundle
            // is reported before any key.
            val missingFieldName = when {
                extras == null -> "Bundle is empty"
                !extras.containsKey("passport-result-url") -> "Environment"
                !extras.containsKey("passport-result-purpose") -> "Uid"
                else -> null
            }

            if (missingFieldName != null) {
                return FailedWithException(IllegalStateException("Internal error: Required response data is missing: $missingFieldName"))
            }
            // This cannot fail after the check above. It only makes extras non-null for the
            // compiler.
            checkNotNull(extras) { "Internal error" }

            // A key that is present but holds null or a non-string passes the check above, yet
            // throws IllegalStateException here instead of returning a failure.
            return OpenUrl(
                url = checkNotNull(extras.getString("passport-result-url")) { "can't get required string passport-result-url" },
                purpose = checkNotNull(extras.getString("passport-result-purpose")) { "can't get required string passport-result-purpose" },
            )
        }
    }
}
