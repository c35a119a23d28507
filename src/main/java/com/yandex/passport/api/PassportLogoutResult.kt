package com.yandex.passport.api

/**
 * The outcome of a logout started through [AccountListener.onSettingsChanged], as its error flow
 * gives it to the app.
 */
public sealed interface PassportLogoutResult {
    public object Cancelled : PassportLogoutResult

    public data class FailedWithException(val throwable: Throwable) : PassportLogoutResult

    /** The account may not be logged out here. */
    public object Forbidden : PassportLogoutResult

    public object Success : PassportLogoutResult
}
