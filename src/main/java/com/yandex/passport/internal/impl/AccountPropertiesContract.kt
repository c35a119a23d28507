/*
 * Adapts the IntentFactory to the AndroidX activity-result API for AccountFlags input, building
 * the launch Intent with createFlagsIntent and reading the outcome back as an ActivityResult2.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.AccountFlags
import com.yandex.passport.api.IntentFactory
import androidx.activity.result.contract.ActivityResultContract

/**
 * The internal constructor lets only code in the same module create this contract.
 */
public class AccountPropertiesContract internal constructor(
    private val intentFactory: IntentFactory,
) : ActivityResultContract<AccountFlags, ActivityResult2>() {

    override fun createIntent(context: Context, input: AccountFlags): Intent {
        return intentFactory.createFlagsIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult2 {
        return ActivityResult2.fromResult(resultCode, intent)
    }
}
