package com.yandex.passport.internal.impl

import android.content.Context
import com.yandex.passport.api.AccountHolder
import com.yandex.passport.api.AccountTypeHolder
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult.PasswordCredentials

/**
 * The autologin calls the login launcher's [com.yandex.passport.internal.autologin.ui.AutoLoginController]
 * makes without the user's saved credentials.
 */
internal interface LimitedPassportApi {
    /** The account the SDK signs in by itself for [properties], with no screen. */
    suspend fun loadAutoLoginAccount(properties: LoginOptions): Result<AccountTypeHolder>

    /** From Android 14 on: the account for autologin, found through the system's credential manager. */
    suspend fun launchAutoLoginWithContext(context: Context, properties: LoginOptions): Result<AccountHolder>

    /**
     * The account for the saved [credentials] (the stored account of their login); with none saved,
     * or none stored for that login, the one [loadAutoLoginAccount] gives.
     */
    suspend fun findAutoLoginAccount(credentials: PasswordCredentials?, properties: LoginOptions): Result<AccountHolder>
}
