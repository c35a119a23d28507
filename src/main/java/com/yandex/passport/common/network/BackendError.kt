package com.yandex.passport.common.network

import com.yandex.passport.data.exceptions.BackendErrorException

/**
 * Backend error codes the SDK acts on; [code] is the string the backend sends.
 */
enum class BackendError(val code: String) {
    TOO_MANY_TRACKS("too_many_tracks"),
    TRACKS_NOT_FOUND("tracks_not_found"),
    NUMBER_FOR_PICTURE_CHALLENGE_NEEDED("number_for_picture_challenge_needed"),

    /** An SMS code that is not the one sent for the track (the SMS code screens show it). */
    CODE_INVALID("code.invalid");

    companion object {
        /**
         * Throws [BackendErrorException] for a known code; an unknown code returns without
         * throwing, so the caller can go on to the next one.
         */
        @JvmStatic
        fun throwError(error: String) {
            val backendError = values().firstOrNull { it.code == error } ?: return
            throw BackendErrorException(backendError)
        }
    }
}
