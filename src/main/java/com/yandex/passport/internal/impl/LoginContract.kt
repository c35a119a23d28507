package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginProperties
import f.a_2

public class LoginContract internal constructor(
    private val intentFactory: IntentFactory,
) : a_2<LoginProperties, ActivityResult2>() {

    /**
     * Uses the factory's plain login intent, not the credentials or options variants.
     */
    override fun a(context: Context, input: LoginProperties): Intent {
        return intentFactory.createLoginIntent(context, input)
    }

    /**
     * resultCode and a possibly null intent go to ActivityResult2.fromResult unchanged.
     */
    override fun c(resultCode: Int, intent: Intent?): ActivityResult2 {
        return ActivityResult2.fromResult(resultCode, intent)
    }
}
