/*
 * Defines the credential manager contract (silent or interactive login, saving and fetching
 * password credentials) and the result types passed between it and the activities. Results cross
 * activity boundaries as Intent extras: PasswordCredentials writes itself into a Bundle under
 * fixed string keys, and fromIntent reads those keys back. The keys in toBundle and fromIntent
 * must stay identical, or results sent by one activity stop decoding in another.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle

interface CredentialManagerInterface {
    suspend fun performLogin(silent: Boolean, loginType: LoginType): Result<CredentialResult.PasswordCredentials>
    suspend fun saveCredentials(credentials: CredentialResult.PasswordCredentials, loginType: LoginType): Boolean
    suspend fun fetchCredentials(silent: Boolean, loginType: LoginType, slothAppContext: String): Result<CredentialResult.PasswordCredentials>
    fun attachActivity(context: Context)

    class CredentialManagerException(message: String, cause: Throwable): Exception(message, cause)

    sealed class CredentialResult(private val fromDialog: Boolean) {
        val isFromDialog: Boolean
            get() = fromDialog

        class PasswordCredentials(val username: String, val password: String?, fromDialog: Boolean)
            : CredentialResult(fromDialog) {
            fun toBundle() = Bundle().apply {
                putString("username_key", username)
                putString("password_key", password)
                putBoolean("is_from_dialog_key", isFromDialog)
            }

            fun toIntent() = Intent().putExtras(toBundle())
        }

        class ResponseCredentials(val response: String, fromDialog: Boolean)
            : CredentialResult(fromDialog)

        companion object {
            fun fromIntent(intent: Intent?): CredentialResult? {
                val bundle = intent?.extras ?: return null
                val username = bundle.getString("username_key")
                val password = bundle.getString("password_key")
                val response = bundle.getString("response_key")
                val fromDialog = bundle.getBoolean("is_from_dialog_key")
                // A response string wins over username and password. Without a response, both
                // username and password must be non-null, so a PasswordCredentials bundled with a
                // null password decodes to null.
                return if (response != null) ResponseCredentials(response, fromDialog)
                    else if (username != null && password != null) PasswordCredentials(username, password, fromDialog)
                    else null
            }
        }
    }
}
