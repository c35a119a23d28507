package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountSession
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginResult

internal class ChooseLoginContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<AccountSession, LoginResult>() {

    /**
     * The session input goes straight to the intent factory without changes.
     */
    override fun createIntent(context: Context, input: AccountSession): Intent =
        intentFactory.createSessionIntent(context, input)

    /**
     * No null check here: LoginResult.parse receives the result code and a possibly null
     * intent as they are.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): LoginResult =
        LoginResult.parse(resultCode, intent)
}
