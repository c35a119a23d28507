/*
 * Encodes an ActivityResult2 as an Android activity result, giving each subtype its own result
 * code and putting the success, failure and URL data into extras. The URL case uses
 * "passport-result-" keys, which WebResult.parse reads.
 */
package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.common.util.ActivityResults
import com.yandex.passport.internal.account.PassportAccountImpl
import androidx.activity.result.ActivityResult

fun ActivityResult2.toActivityResult(): ActivityResult {
    return when (this) {
        is ActivityResult2.Success -> ActivityResults.resultWithExtras(Activity.RESULT_OK, toSuccessBundle())
        ActivityResult2.Cancelled -> ActivityResults.resultOf(Activity.RESULT_CANCELED)
        // Closed gets its own code, 6, distinct from a plain cancel.
        ActivityResult2.Closed -> ActivityResults.resultOf(6)
        is ActivityResult2.Failure -> ActivityResults.resultWithExtras(13, toExceptionBundle())
        is ActivityResult2.UrlResult -> ActivityResults.resultWithExtras(42, toUrlBundle())
    }
}

fun ActivityResult2.Failure.toExceptionBundle(): Bundle {
    return bundleOf(
        "exception" to throwable
    )
}

fun ActivityResult2.Success.toSuccessBundle(): Bundle {
    // The uid is stored as its environment id and raw value, and the action as its ordinal.
    // Account data is merged in only when accountHolder is a PassportAccountImpl; otherwise null
    // is passed as the second bundle.
    return ActivityResults.mergeBundles(
        bundleOf(
            "passport-login-result-environment" to uid.environment.id,
            "passport-login-result-uid" to uid.value,
            "passport-login-action" to action.ordinal,
            "passport-login-additional-action" to additionalAction?.rawValue,
            "phone-number" to phoneNumber,
        ),
        (accountHolder as? PassportAccountImpl)?.toBundle()
    )
}

fun ActivityResult2.UrlResult.toUrlBundle(): Bundle {
    return bundleOf(
        "passport-result-url" to url,
        "passport-result-purpose" to purpose
    )
}
