/*
 * Writes an ActivityResult back as an Android activity result, using the same result codes and
 * extras keys that ActivityResult.parse reads, so changing either side needs the other to follow.
 * It also turns a SlothResult.Error into an ActivityResult.
 */
package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.exception.ErrorMapper
import com.yandex.passport.common.util.ActivityResults
import com.yandex.passport.sloth.SlothResult
import androidx.activity.result.ActivityResult as AndroidActivityResult

/**
 * The when is exhaustive over the sealed interface, so a new subtype will not compile until it
 * gets a result code here.
 */
fun ActivityResult.toActivityResult(): AndroidActivityResult {
    return when (this) {
        is ActivityResult.SuccessUrl -> ActivityResults.resultWithExtras(42, toUrlBundle())
        is ActivityResult.SuccessItem -> ActivityResults.resultWithExtras(Activity.RESULT_OK, toItemBundle())
        ActivityResult.Cancelled -> ActivityResults.resultOf(Activity.RESULT_CANCELED)
        is ActivityResult.FailedWithException -> ActivityResults.resultWithExtras(13, toExceptionBundle())
    }
}

fun ActivityResult.FailedWithException.toExceptionBundle(): Bundle {
    return bundleOf(
        "exception" to throwable
    )
}

fun ActivityResult.SuccessItem.toItemBundle(): Bundle {
    return bundleOf(
        "item" to item,
        "params" to params
    )
}

fun ActivityResult.SuccessUrl.toUrlBundle(): Bundle {
    return bundleOf(
        "url" to url,
        "purpose" to purpose
    )
}

fun SlothResult.Error.fromSlothResult(): ActivityResult {
    val lostError = errors.firstOrNull()
    // Only the first error is checked. If it reports a lost connection, the result is a cancel
    // rather than a failure; otherwise all errors are passed to ErrorMapper.
    if (lostError?.isLostConnection() == true) return ActivityResult.Cancelled

    return ActivityResult.FailedWithException(ErrorMapper.fromErrors(errors))
}
