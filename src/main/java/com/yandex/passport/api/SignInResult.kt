package com.yandex.passport.api

/**
 * The result of the passport login action. Contains only the reason for completion.
 */
public sealed interface SignInResult {
    public object Success : SignInResult

    public object Cancelled : SignInResult

    /**
     * Unlike AuthResult, there is no Unknown case, so a when over these three cases is exhaustive.
     */
    public data class FailedWithException(val throwable: Throwable) : SignInResult
}
