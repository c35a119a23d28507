package com.yandex.passport.internal.ui

import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.data.exceptions.AuthStartFailedException
import com.yandex.passport.data.exceptions.BackendErrorException
import java.io.IOException

/**
 * Maps a failure to the error code the screens, interactions and use cases report.
 */
class ErrorMapper {

    /**
     * A backend error keeps the backend's own code; a failed connection is a "network error";
     * anything else is an "unknown error". The failure itself stays attached.
     */
    fun exceptionToErrorCode(e: Throwable): DomikError {
        val code = when (e) {
            is BackendErrorException -> e.backendError.code
            is AuthStartFailedException -> e.message ?: UNKNOWN_ERROR
            is IOException -> NETWORK_ERROR
            else -> UNKNOWN_ERROR
        }
        return DomikError(code, e)
    }

    /** The message shown for an error [code]: a failed connection's, or the general one. */
    @StringRes
    fun toName(code: String): Int =
        if (code == NETWORK_ERROR) R.string.passport_error_network else R.string.passport_error_unknown

    companion object {
        const val NETWORK_ERROR = "network error"
        const val UNKNOWN_ERROR = "unknown error"

        /** Backend codes of a passing fault: the same request may succeed when sent again. */
        private val RETRYABLE_CODES = setOf("backend.failed")

        /** Whether the backend's error code [code] is worth a retry. */
        @JvmStatic
        fun isRetryable(code: String?): Boolean = code in RETRYABLE_CODES
    }
}
