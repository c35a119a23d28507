package com.yandex.passport.api.exception

/**
 * Codes of failures the host can act on.
 */
public enum class ErrorCode {
    /** The 2FA challenge wants a number typed in instead of a picture chosen. */
    NUMBER,

    /** Link authorization: the one-time attempt limit is used up. */
    ONE_TIME_LIMIT,

    /** Link authorization: the daily attempt limit is used up. */
    DAILY_LIMIT,
}
