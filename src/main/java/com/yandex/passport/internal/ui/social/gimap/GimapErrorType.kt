package com.yandex.passport.internal.ui.social.gimap

import com.yandex.passport.api.PassportFilter

/**
 * Why a mailbox sign-in failed, from the backend's error code; OTHER for any code not listed.
 */
enum class GimapErrorType(val errorMessage: String) {
    BAD_PASSWORD("ext_auth.bad_password"),
    OTHER("ext_auth.failed");

    /**
     * What the router signs in again through after this error (the mail screen's
     * "configuration_to_relogin_with"): the mail-server form itself, with the login kept.
     */
    fun toSocialConfiguration(): PassportFilter = PassportFilter.MAILISH_OTHER

    companion object {
        @JvmStatic
        fun from(errorMessage: String?): GimapErrorType? = values().firstOrNull { it.errorMessage == errorMessage }
    }
}
