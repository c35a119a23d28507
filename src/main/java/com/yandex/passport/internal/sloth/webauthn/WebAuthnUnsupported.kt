/*
 * Implements WebAuthnHandler with no support at all: each query or credential call returns a
 * failed Result carrying IllegalStateException rather than throwing, so callers handle it like any
 * other failure.
 */
package com.yandex.passport.internal.sloth.webauthn

import androidx.fragment.app.FragmentActivity

internal class WebAuthnUnsupported : WebAuthnHandler {

    override fun attachActivity(activity: FragmentActivity) {}

    override fun isAvailable(): Result<Boolean> {
        return Result.failure(IllegalStateException("Not supported"))
    }

    override suspend fun createCredential(options: String): Result<String> {
        return Result.failure(IllegalStateException("Not supported"))
    }

    override suspend fun getAssertion(options: String): Result<String> {
        return Result.failure(IllegalStateException("Not supported"))
    }
}
