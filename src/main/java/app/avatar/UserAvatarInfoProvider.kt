/*
 * Fetches the user's avatar info from the interactor and returns it, or turns any failure into a
 * thrown exception.
 */
package app.avatar

import app.error.SdkException
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException
import com.yandex.plus.pay.internal.model.PlusPayUserAvatarInfo
import log.TaggedLogger
import logging.LogTags

public class UserAvatarInfoProvider(
    private val userInfoInteractor: ChallengeViewModel,
    private val logger: TaggedLogger,
) : AvatarInfoProvider {

    override suspend fun getUserAvatarInfo(): PlusPayUserAvatarInfo {
        // Returning from the success callback exits getUserAvatarInfo itself, because that
        // callback is inline.
        runCatchingNonCancellation {
            userInfoInteractor.getUserAvatarInfo()
        }.onSuccess {
            return it
        }.onFailure { ex ->
            if (ex is SdkException) {
                throw ex
            } else {
                // Any other failure is logged first, then wrapped in PlusPayUnexpectedException
                // with the original failure passed in.
                logger.error(LogTags.AVATAR_INFO.tag(), errorMessage = "Unexpected error", throwable = ex)
                throw PlusPayUnexpectedException(ex)
            }
        }

        // Unreachable: the success branch returns and the failure branch always throws.
        throw IllegalStateException("Must not be called")
    }
}
