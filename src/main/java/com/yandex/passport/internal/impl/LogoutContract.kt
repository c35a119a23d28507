/*
 * Activity result contract that takes AccountSettings in, launches the factory's settings intent
 * and parses the outcome into an AuthResult.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountSettings
import com.yandex.passport.api.AuthResult
import com.yandex.passport.api.IntentFactory

internal class LogoutContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<AccountSettings, AuthResult>() {
    /**
     * The input goes to createSettingsIntent, not to createLogoutIntent, which takes a PassportUid
     * instead.
     */
    override fun createIntent(context: Context, input: AccountSettings): Intent =
        intentFactory.createSettingsIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): AuthResult =
        AuthResult.parse(resultCode, intent)
}
