package com.yandex.passport.api

/**
 * The outcome of a login started through [AccountListener.onLoginStart], as its state flow
 * gives it to the app.
 */
public sealed interface PassportAuthorizationResult {
    public object Cancelled : PassportAuthorizationResult

    public data class FailedWithException(val throwable: Throwable) : PassportAuthorizationResult

    /** The account may not sign in to this app. */
    public object Forbidden : PassportAuthorizationResult

    /** Signed in: [uid] is the account the login ended with. */
    public data class LoggedIn(val uid: PassportUid, val account: PassportAccount) : PassportAuthorizationResult

    /** The login ended with a page the app is asked to open. */
    public data class OpenUrl(val url: String, val purpose: String) : PassportAuthorizationResult
}
