// Stand-in for the slab toolkit's activity result: a result code and the data the screen returned.
package com.lightside.android

import android.app.Activity
import android.content.Intent

/** A screen's result code; [value] is the raw code. */
sealed class ActivityResultCode(val value: Int) {
    object Ok : ActivityResultCode(Activity.RESULT_OK)
    object Canceled : ActivityResultCode(Activity.RESULT_CANCELED)
    class Other(value: Int) : ActivityResultCode(value)
}

data class ActivityResult(val code: ActivityResultCode, val data: Intent?)
