package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent

/** A screen a view model asks to open for a result: its intent, made when it opens, and the request code. */
class ActivityAction(private val intentFactory: (Context) -> Intent, val requestCode: Int) {

    fun createIntent(context: Context): Intent = intentFactory(context)
}
