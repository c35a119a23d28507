/*
 * Saves the password credentials from its launch Intent through the process-wide credential
 * manager, then closes without returning a result. createIntent writes the extras with the same
 * keys that fromIntent reads in onCreate, and attachActivity runs before saving starts.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult.PasswordCredentials
import app.android.ext.createIntent
import kotlinx.coroutines.launch

class SaveCredentialManagerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val credentialManager = ComponentProvider
            .getPassportProcessGlobalComponent()
            .credentialManagerInterface
            .apply { attachActivity(this@SaveCredentialManagerActivity) }

        // The cast gives null when the extras hold a response or lack a username or password. In
        // that case nothing is saved and the activity just finishes.
        val creds = CredentialResult.fromIntent(intent) as? PasswordCredentials
        lifecycleScope.launch {
            // todo Credentials (что делать с isFromDialog?)
            creds?.let { credentialManager.saveCredentials(it, LoginType.AutoLogin) }
            // Runs only after saveCredentials returns, and its Boolean result is not used.
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context, credentials: PasswordCredentials): Intent {
            val bundle = Bundle().apply { putAll(credentials.toBundle()) }
            val intent = context.createIntent(SaveCredentialManagerActivity::class.java, bundle)
            // Lets callers start this activity from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
