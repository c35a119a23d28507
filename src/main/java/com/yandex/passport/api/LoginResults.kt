/*
 * Converts a LoginResult back into an ActivityResult using the same result codes that
 * LoginResult.parse maps to each case.
 */
package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.yandex.passport.common.util.createActivityResult

internal fun LoginResult.toActivityResult(): ActivityResult =
    when (this) {
        LoginResult.Success -> createActivityResult(Activity.RESULT_OK, Bundle())
        LoginResult.Cancelled -> createActivityResult(Activity.RESULT_CANCELED)
        LoginResult.Dismissed -> createActivityResult(6)
        is LoginResult.FailedWithException -> createActivityResult(13, toBundle())
    }

/**
 * Stores the throwable under the "exception" key, which is the key parseException reads.
 */
internal fun LoginResult.FailedWithException.toBundle(): Bundle =
    bundleOf(
        "exception" to throwable,
    )
