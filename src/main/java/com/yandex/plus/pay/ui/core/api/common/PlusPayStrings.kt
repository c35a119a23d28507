package com.yandex.plus.pay.ui.core.api.common

import android.content.Context
import uistrings.PlusPayUIStrings

/** The pay screens' texts, from the app's resources. */
class PlusPayStrings(private val context: Context) {
    fun get(key: PlusPayUIStrings): String = context.getString(key.resId)
}
