/*
 * Maps an activity's result code and intent extras to one of four typed outcomes by reading the
 * bundles written in ActivityResultBundles, so the codes and keys must match on both sides.
 * Missing or malformed data is returned as FailedWithException rather than thrown.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

sealed interface ActivityResult {

    object Cancelled : ActivityResult

    data class FailedWithException(val throwable: Throwable) : ActivityResult

    data class SuccessUrl(
        val url: String,
        val purpose: String
    ) : ActivityResult

    data class SuccessItem(
        val item: String,
        val params: String?
    ) : ActivityResult

    companion object {

        /**
         * Code 13 means failure and 42 means a URL. Any other code, say 7, yields
         * FailedWithException with an IllegalStateException naming it.
         */
        fun parse(resultCode: Int, intent: Intent?): ActivityResult {
            return when (resultCode) {
                Activity.RESULT_CANCELED -> Cancelled
                Activity.RESULT_OK -> parseItem(intent)
                13 -> parseException(intent)
                42 -> parseUrl(intent)
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        private fun parseException(intent: Intent?): ActivityResult {
            // A value under "exception" that is not a Throwable is treated as missing.
            val cause = intent
                ?.extras
                ?.getSerializable("exception")
                ?.let { it as? Throwable }
                ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(cause)
        }

        private fun parseItem(intent: Intent?): ActivityResult {
            // A null intent, missing extras or a missing "item" all end in FailedWithException.
            val item = intent
                ?.extras
                ?.getString("item", null)
                ?: return FailedWithException(IllegalArgumentException("Item is missing in data"))
            // params is optional, and SuccessItem then carries null.
            val params = intent
                ?.extras
                ?.getString("params", null)
            return SuccessItem(item, params)
        }

        private fun parseUrl(intent: Intent?): ActivityResult {
            val url = intent
                ?.extras
                ?.getString("url", null)
                ?: return FailedWithException(IllegalArgumentException("Url is missing in data"))
            // purpose falls back to an empty string, so only url is required.
            val purpose = intent
                ?.extras
                ?.getString("purpose", "")
                ?: ""
            return SuccessUrl(url, purpose)
        }
    }
}
