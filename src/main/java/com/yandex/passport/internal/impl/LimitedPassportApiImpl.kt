package com.yandex.passport.internal.impl

import android.content.Context
import com.yandex.passport.api.AccountHolder
import com.yandex.passport.api.AccountTypeHolder
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.requester.request
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.report.CredentialManager
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult.PasswordCredentials
import com.yandex.passport.internal.sloth.credentialmanager.LoginType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The autologin calls over the SDK's process: its autologin performer picks the account, and from
 * Android 14 on the process's credential manager gives the saved credentials.
 */
internal class LimitedPassportApiImpl(private val passportApi: PassportImpl) : LimitedPassportApi {

    override suspend fun loadAutoLoginAccount(properties: LoginOptions): Result<AccountTypeHolder> =
        withContext(Dispatchers.IO) {
            passportApi.methodRequester.request<PassportAccountImpl>(
                ApiMethod.TryAutoLoginMethod(AutoLoginProperties.from(properties))
            )
        }.map { it.toAccountTypeHolder() }

    /**
     * Asks the credential manager for the saved credentials without a dialog; when it has none (or
     * none is available), the autologin goes on without them.
     */
    override suspend fun launchAutoLoginWithContext(context: Context, properties: LoginOptions): Result<AccountHolder> {
        val credentialManager = ComponentProvider.getPassportProcessGlobalComponent().credentialManagerInterface
        credentialManager.attachActivity(context)
        val credentials = credentialManager.performLogin(silent = true, LoginType.AutoLogin).getOrNull()
        passportApi.reporter.reportEvent(credentialsEvent(credentials), emptyMap())
        return findAutoLoginAccount(credentials, properties)
    }

    /**
     * The account is shown in the "signed in as" dialog (isEnabled) unless the user already picked
     * it in the credential manager's own dialog.
     */
    override suspend fun findAutoLoginAccount(
        credentials: PasswordCredentials?,
        properties: LoginOptions
    ): Result<AccountHolder> {
        val saved = credentials?.let { passportApi.getAccountByLogin(it.username).getOrNull() as? PassportAccountImpl }
        val account = saved?.let { Result.success(it.toAccountTypeHolder()) } ?: loadAutoLoginAccount(properties)
        val enabled = saved == null || credentials?.isFromDialog != true
        return account.map { AutoLoginAccount(it, enabled) }
    }

    private class AutoLoginAccount(private val account: AccountTypeHolder, private val enabled: Boolean) : AccountHolder {
        override fun getAccount(): AccountTypeHolder = account
        override fun isEnabled(): Boolean = enabled
    }

    companion object {
        /** The credential manager's answer as the reporter names it. */
        fun credentialsEvent(credentials: PasswordCredentials?): String =
            if (credentials != null) {
                CredentialManager.CredentialManagerSuccess.CredentialManagerSuccessRequest.INSTANCE.toString()
            } else {
                CredentialManager.CredentialManagerFailed.INSTANCE.toString()
            }
    }
}
