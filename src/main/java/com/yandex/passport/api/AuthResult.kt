package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

/**
 * The result of the passport login action. Contains only the reason for completion.
 */
public sealed interface AuthResult {
    public object Success : AuthResult

    public object Cancelled : AuthResult

    public data class FailedWithException(val throwable: Throwable) : AuthResult

    public object Unknown : AuthResult

    public companion object {
        // Result code 4 is treated as a cancellation, 13 carries the thrown exception in the extras.
        internal fun parse(resultCode: Int, intent: Intent?): AuthResult = when (resultCode) {
            Activity.RESULT_OK -> Success
            Activity.RESULT_CANCELED, 4 -> Cancelled
            13 -> {
                // Without a Throwable under "exception", a substitute IllegalArgumentException is
                // returned, so result code 13 always yields FailedWithException rather than
                // Unknown.
                val throwable = (
                    intent?.extras?.getSerializable("exception")
                        as? Throwable
                    ) ?: IllegalArgumentException("Throwable is missing in data")
                FailedWithException(throwable)
            }

            else -> Unknown
        }
    }
}
