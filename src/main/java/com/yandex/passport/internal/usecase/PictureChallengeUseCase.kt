/*
 * Submits the user's chosen picture as the answer to a two-factor picture challenge through
 * DeviceAuthorizationHelper, running on the io dispatcher. A backend error saying a number is
 * needed becomes PassportException with ErrorCode.NUMBER, and every other failure passes through
 * unchanged into the returned Result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.ErrorCode
import com.yandex.passport.api.exception.PassportException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper

internal class PictureChallengeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
) : UseCase<PictureChallengeUseCase.Params, Unit>(coroutineDispatchers.io) {

    private companion object {}

    override suspend fun doWork(params: Params): Result<Unit> {
        return runCatchingCancellable {
            // The answer is the picture index as decimal text, so 3 is sent as "3", and the
            // challenge type is always the same fixed string.
            deviceAuthorizationHelper.submitChallenge(
                uid = params.uid,
                trackId = params.trackId,
                answer = params.selectedPicture.toString(),
                challengeType = "selected_2fa_picture"
            ).recoverCatching { error: Throwable ->
                when {
                    // Only this backend error is remapped; throwing inside recoverCatching keeps
                    // the Result failed, and getOrThrow hands the exception to
                    // runCatchingCancellable.
                    error is BackendErrorException && error.backendError == BackendError.NUMBER_FOR_PICTURE_CHALLENGE_NEEDED ->
                        throw PassportException(ErrorCode.NUMBER)

                    else -> throw error
                }
            }.getOrThrow()
        }
    }

    data class Params(
        val selectedPicture: Int,
        val uid: Uid,
        val trackId: String
    )
}
