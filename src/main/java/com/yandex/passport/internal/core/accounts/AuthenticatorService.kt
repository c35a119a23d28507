package com.yandex.passport.internal.core.accounts

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.core.os.bundleOf

/**
 * The account authenticator of the SDK's account type ([AccountManagerHelper] stores its accounts
 * under it); the system asks it before it lets the app keep those accounts. Accounts are added
 * and signed in through the SDK itself, so the system's own requests are answered as unsupported.
 */
internal class AuthenticatorService : Service() {

    private class Authenticator(context: Context) : AbstractAccountAuthenticator(context) {
        private fun unsupported() = bundleOf(
            AccountManager.KEY_ERROR_CODE to AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
            AccountManager.KEY_ERROR_MESSAGE to "accounts are managed through the app",
        )

        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?) = unsupported()
        override fun addAccount(
            response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
            requiredFeatures: Array<out String>?, options: Bundle?,
        ) = unsupported()
        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?) = unsupported()
        override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?) = unsupported()
        override fun getAuthTokenLabel(authTokenType: String?): String? = null
        override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?) = unsupported()
        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?) =
            bundleOf(AccountManager.KEY_BOOLEAN_RESULT to false)
    }

    private val authenticator by lazy { Authenticator(this) }

    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder
}
