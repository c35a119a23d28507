package com.yandex.passport.internal.ui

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
