/*
 * Turns an AccountState into a launchable Intent through the IntentFactory's createStateIntent.
 * When the launched activity finishes, ActivityResult2.fromResult maps its result code and
 * possibly null data Intent to an ActivityResult2.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.AccountState
import androidx.activity.result.contract.ActivityResultContract

public class PropertiesContract internal constructor(
    private val intentFactory: IntentFactory,
) : ActivityResultContract<AccountState, ActivityResult2>() {

    override fun createIntent(context: Context, input: AccountState): Intent {
        return intentFactory.createStateIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult2 {
        return ActivityResult2.fromResult(resultCode, intent)
    }
}
