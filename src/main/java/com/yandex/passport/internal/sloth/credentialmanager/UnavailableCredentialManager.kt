package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialManagerException
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult.PasswordCredentials

/**
 * The credential manager as this build has it: the system credential store (androidx.credentials)
 * is not on the class path, so no credential is ever saved and none is found. A read answers
 * with a failure, which RequestCredentialManagerActivity turns into a finish without a result.
 */
internal class UnavailableCredentialManager : CredentialManagerInterface {

    override suspend fun performLogin(silent: Boolean, loginType: LoginType): Result<PasswordCredentials> =
        Result.failure(noCredentials(loginType))

    override suspend fun saveCredentials(credentials: PasswordCredentials, loginType: LoginType): Boolean = false

    override suspend fun fetchCredentials(
        silent: Boolean,
        loginType: LoginType,
        slothAppContext: String
    ): Result<PasswordCredentials> = Result.failure(noCredentials(loginType))

    // No dialog is shown, so the activity is not needed.
    override fun attachActivity(context: Context) = Unit

    private fun noCredentials(loginType: LoginType) = CredentialManagerException(
        "No saved credentials for $loginType",
        IllegalStateException("No credential provider")
    )
}
