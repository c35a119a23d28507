package com.yandex.passport.internal.ui.social.gimap

/**
 * Why a mailbox sign-in failed, from the backend's error code; OTHER for any code not listed.
 */
enum class GimapErrorType(val errorMessage: String) {
    BAD_PASSWORD("ext_auth.bad_password"),
    OTHER("ext_auth.failed");

    companion object {
        fun from(errorMessage: String?): GimapErrorType? = values().firstOrNull { it.errorMessage == errorMessage }
    }
}
