package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.WebResult
import f.a_2

public class UriContract internal constructor(
    private val intentFactory: IntentFactory,
) : a_2<Uri, WebResult>() {

    /**
     * The Uri is passed as given to createUriIntent.
     */
    override fun a(context: Context, input: Uri): Intent {
        return intentFactory.createUriIntent(context, input)
    }

    /**
     * Parsed by WebResult.parser, not ActivityResult2, unlike the other contracts.
     */
    override fun c(resultCode: Int, intent: Intent?): WebResult {
        return WebResult.parser.parse(resultCode, intent)
    }
}
