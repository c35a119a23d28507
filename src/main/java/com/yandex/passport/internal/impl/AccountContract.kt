package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.BaseApiModel
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.internal.entities.GlobalParamsProvider2

/**
 * ActivityResult contract whose result side delegates entirely to ActivityResult2.fromResult.
 */
internal class AccountContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<BaseApiModel, ActivityResult2>() {
    override fun createIntent(context: Context, input: BaseApiModel): Intent {
        // Always fails: no intent is built for this input.
        GlobalParamsProvider2.EntitiesBuilderImpl().uid = null
        throw NullPointerException()
    }

    /**
     * Result parsing does not depend on createIntent and works for any result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult2 =
        ActivityResult2.fromResult(resultCode, intent)
}
