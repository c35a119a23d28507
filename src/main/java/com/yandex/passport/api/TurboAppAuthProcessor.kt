package com.yandex.passport.api

import android.app.Activity
import android.content.Intent
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkResult

/**
 * Reads the token that the auth-sdk screen hands back on RESULT_OK (the extras
 * [AuthSdkResult.ResultParser] reads: access token, its type and lifetime) into an [AuthResultData].
 * The screen writes no JWT, flow error codes or granted scopes, so those stay empty.
 */
public object TurboAppAuthProcessor {

    /** Throws the screen's failure, or an [IllegalStateException] when a token extra is missing. */
    public fun processTurboAppAuth(intent: Intent): AuthResultData =
        when (val result = AuthSdkResult.fromActivityResult(Activity.RESULT_OK, intent)) {
            is AuthSdkResult.SuccessResult -> AuthResultData(
                AccessToken(result.accessToken, result.tokenType, result.expiresIn),
                null,
                emptyList(),
                emptyList(),
            )
            is AuthSdkResult.FailedWithException -> throw result.throwable
            else -> throw IllegalStateException("Unexpected auth-sdk result $result")
        }

    /** The access token the auth-sdk screen issued for the app. */
    private data class AccessToken(val value: String, val tokenType: String, val expiresIn: Long) : Token
}
