/*
 * Encodes each AuthSdkResult variant as a result code plus an extras Bundle, using the same codes
 * and keys that ResultParser reads. The two files must therefore change together.
 * createActivityResult is imported under the alias withExtras, and Cancelled is sent without
 * extras.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.common.util.createActivityResult as withExtras

/**
 * The when is exhaustive over the sealed interface. A new variant needs a branch here and a
 * matching code in fromActivityResult.
 */
internal fun AuthSdkResult.toActivityResult() =
    when (this) {
        is AuthSdkResult.Cancelled -> withExtras(Activity.RESULT_CANCELED)

        is AuthSdkResult.ChooseAccount -> withExtras(
            666,
            chooseAccountToBundle()
        )

        is AuthSdkResult.SuccessResult -> withExtras(
            Activity.RESULT_OK,
            successToBundle()
        )

        is AuthSdkResult.FailedWithException -> withExtras(
            13,
            toExceptionBundle()
        )

        is AuthSdkResult.Relogin -> withExtras(
            392,
            toReloginBundle()
        )
    }

fun AuthSdkResult.SuccessResult.successToBundle(): Bundle =
    bundleOf(
        "passport-result-token" to accessToken,
        "passport-result-token-type" to tokenType,
        "passport-result-expires-in" to expiresIn
    )

/**
 * Writes the same two keys that parseUidResult checks. toReloginBundle uses the identical layout.
 */
fun AuthSdkResult.ChooseAccount.chooseAccountToBundle(): Bundle =
    bundleOf(
        "passport-result-environment" to challengeUid.environment.id,
        "passport-result-uid" to challengeUid.value
    )

fun AuthSdkResult.Relogin.toReloginBundle(): Bundle =
    bundleOf(
        "passport-result-environment" to selectedUid.environment.id,
        "passport-result-uid" to selectedUid.value
    )

/**
 * The Throwable is stored as a Serializable under "exception", where parseException reads it back
 * with getSerializable.
 */
fun AuthSdkResult.FailedWithException.toExceptionBundle(): Bundle =
    bundleOf("exception" to throwable)
