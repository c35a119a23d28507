/*
 * Runs a silent auto-login through the process-wide credential manager and hands the found
 * credentials back to the launching activity as its result. The manager gets this activity via
 * attachActivity before the login starts. The coroutine runs in lifecycleScope, so it is cancelled
 * if the activity is destroyed.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.ComponentProvider
import kotlinx.coroutines.launch

class RequestCredentialManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val credentialManager = ComponentProvider
            .getPassportProcessGlobalComponent()
            .credentialManagerInterface
            .apply { attachActivity(this@RequestCredentialManagerActivity) }

        lifecycleScope.launch {
            credentialManager
                .performLogin(silent = true, LoginType.AutoLogin)
                .onSuccess {
                    setResult(RESULT_OK, it.toIntent())
                    finish()
                }.exceptionOrNull()?.let {
                    finish()
                }
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, RequestCredentialManagerActivity::class.java)
    }
}
