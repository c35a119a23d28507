/*
 * Launches the credential manager request activity and turns its result into password credentials,
 * or null.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult.PasswordCredentials
import com.yandex.passport.internal.sloth.credentialmanager.RequestCredentialManagerActivity

internal class CredentialManagerContract : ActivityResultContract<Unit, PasswordCredentials?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return RequestCredentialManagerActivity.newIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PasswordCredentials? {
        // Any result code other than RESULT_OK, such as a cancel, yields null without reading the
        // intent.
        return if (resultCode == Activity.RESULT_OK) {
            // The safe cast maps any other kind of credential result to null, so callers see only
            // password credentials or null.
            CredentialManagerInterface.CredentialResult.fromIntent(intent) as? PasswordCredentials
        } else {
            null
        }
    }
}
