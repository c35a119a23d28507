package com.yandex.passport.internal.ui.social.gimap

/** Errors of the mail-server sign-in by their [code] (the service's error or the screen's own). */
enum class GimapErrorCode(@JvmField val code: String) {
    /** The server settings are not all given: the form asks for the rest, no error is reported. */
    SMTP_INCOMPLETE_PARAMS("ext_auth.smtp_incomplete_params"),
    UNKNOWN_ERROR("unknown error");

    companion object {
        /** The error whose code is [message], null for any other. */
        @JvmStatic
        fun fromMessage(message: String?): GimapErrorCode? = values().firstOrNull { it.code == message }
    }
}
