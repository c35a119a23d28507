/*
 * Wraps the IntentFactory as an activity-result contract for ExtendedAccountInfo input. The launch
 * Intent comes from createExtendedIntent, and the returned code and data are read back as
 * ActivityResult2, the same result type the login contract uses.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.ExtendedAccountInfo
import com.yandex.passport.api.IntentFactory
import androidx.activity.result.contract.ActivityResultContract

public class OptionsContract internal constructor(
    private val intentFactory: IntentFactory,
) : ActivityResultContract<ExtendedAccountInfo, ActivityResult2>() {

    override fun createIntent(context: Context, input: ExtendedAccountInfo): Intent {
        return intentFactory.createExtendedIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult2 {
        return ActivityResult2.fromResult(resultCode, intent)
    }
}
