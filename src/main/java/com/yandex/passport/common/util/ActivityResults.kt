package com.yandex.passport.common.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult

/**
 * Builds the [ActivityResult]s the SDK's screens hand back: a result code and optional extras.
 */
object ActivityResults {

    fun resultOf(resultCode: Int): ActivityResult = ActivityResult(resultCode, null)

    fun resultWithExtras(resultCode: Int, extras: Bundle): ActivityResult =
        ActivityResult(resultCode, Intent().putExtras(extras))

    /** Later bundles win on equal keys; null bundles are skipped. */
    fun mergeBundles(vararg bundles: Bundle?): Bundle =
        Bundle().apply { bundles.forEach { it?.let(::putAll) } }
}

/**
 * The result with [extras] as its data intent, or without data when there are none.
 */
fun createActivityResult(resultCode: Int, extras: Bundle? = null): ActivityResult =
    if (extras == null) ActivityResults.resultOf(resultCode) else ActivityResults.resultWithExtras(resultCode, extras)
