/*
 * Turns an activity's result code and optional Intent into one of four LoginResult cases. The two
 * non-standard codes must stay in step with toActivityResult.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

/**
 * Константы, обозначающие возможные результаты авторизации.
 */
sealed interface LoginResult {
    object Success : LoginResult
    object Cancelled : LoginResult
    object Dismissed : LoginResult
    data class FailedWithException(val throwable: Throwable) : LoginResult

    companion object ResultParser {

        fun parse(resultCode: Int, data: Intent?): LoginResult {
            // Any code outside the four known ones becomes a failure carrying an
            // IllegalStateException that names the code.
            return when (resultCode) {
                Activity.RESULT_OK -> Success
                Activity.RESULT_CANCELED -> Cancelled
                13 -> parseException(data)
                6 -> Dismissed
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }

        private fun parseException(data: Intent?): LoginResult {
            // A missing Intent, missing extras, or an "exception" entry that is not a Throwable
            // all fall back to IllegalArgumentException.
            val throwable = data?.extras?.getSerializable("exception") as? Throwable
            val defaultThrowable = IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(throwable ?: defaultThrowable)
        }

    }
}
