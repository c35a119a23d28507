/*
 * Activity-result contract that launches the Intent IntentFactory.createUriIntent builds for a
 * Uri, then parses the outcome into a WebResult.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.WebResult
import androidx.activity.result.contract.ActivityResultContract

public class UriContract internal constructor(
    private val intentFactory: IntentFactory,
) : ActivityResultContract<Uri, WebResult>() {

    override fun createIntent(context: Context, input: Uri): Intent {
        return intentFactory.createUriIntent(context, input)
    }

    /**
     * Parsed by WebResult.parse, not ActivityResult2, unlike the other contracts.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): WebResult {
        // Both values go to WebResult.parse unchanged, so how a null intent is handled depends on
        // that method alone.
        return WebResult.parse(resultCode, intent)
    }
}
