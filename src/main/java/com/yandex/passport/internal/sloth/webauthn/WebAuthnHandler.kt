package com.yandex.passport.internal.sloth.webauthn

import androidx.fragment.app.FragmentActivity

/**
 * The device's WebAuthn (passkey) support as the web login asks it: whether it is there, and the
 * credential creation and assertion for the page's options (JSON in, JSON out).
 */
internal interface WebAuthnHandler {
    fun attachActivity(activity: FragmentActivity)

    fun isAvailable(): Result<Boolean>

    suspend fun createCredential(options: String): Result<String>

    suspend fun getAssertion(options: String): Result<String>
}
