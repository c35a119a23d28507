/*
 * Activity extension functions that set a result and finish in one call; every variant ends by
 * calling finish, with finishWithResult converting the API result first.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.toActivityResult

fun Activity.finishWithResult(result: ActivityResult2) {
    this.finishWithActivityResult(result.toActivityResult())
}

/**
 * Attaches an empty intent rather than null data.
 */
fun Activity.finishWithCode(returnCode: Int) {
    setResult(returnCode, Intent())
    finish()
}

fun Activity.finishWithError(th: Throwable) {
    val intent = Intent()
    intent.putExtra("exception", th)
    setResult(13, intent)
    finish()
}

fun Activity.finishWithActivityResult(result: androidx.activity.result.ActivityResult) {
    setResult(result.resultCode, result.data)
    finish()
}
