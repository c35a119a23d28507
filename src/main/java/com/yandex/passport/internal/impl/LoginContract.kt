/*
 * Lets a caller launch login through the AndroidX activity-result API. createIntent asks the
 * IntentFactory for a login Intent built from LoginProperties, and parseResult converts the result
 * code and optional data Intent into an ActivityResult2.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginProperties
import androidx.activity.result.contract.ActivityResultContract

public class LoginContract internal constructor(
    private val intentFactory: IntentFactory,
) : ActivityResultContract<LoginProperties, ActivityResult2>() {

    override fun createIntent(context: Context, input: LoginProperties): Intent {
        return intentFactory.createLoginIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult2 {
        return ActivityResult2.fromResult(resultCode, intent)
    }
}
