/*
 * Activity result contract that builds its launch intent through the injected factory's
 * createRequestIntent and decodes the outcome with ActivityResult2.fromResult.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AbstractRequest
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.IntentFactory

internal class GetAccountContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<AbstractRequest, ActivityResult2>() {
    /**
     * Whatever that factory method throws propagates out of createIntent, before any activity
     * starts.
     */
    override fun createIntent(context: Context, input: AbstractRequest): Intent =
        intentFactory.createRequestIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult2 =
        ActivityResult2.fromResult(resultCode, intent)
}
