package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginResult
import com.yandex.passport.api.PassportUid

internal class ChooseAccountContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<PassportUid, LoginResult>() {

    /**
     * The input uid goes straight to the intent factory; this contract adds nothing to the intent.
     */
    override fun createIntent(context: Context, input: PassportUid): Intent =
        intentFactory.createLogoutIntent(context, input)

    /**
     * The result code and a possibly null intent go unchanged to LoginResult.parse, which
     * handles both.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): LoginResult =
        LoginResult.parse(resultCode, intent)
}
