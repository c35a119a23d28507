/*
 * Uploads an avatar for an account. The public uid and the URL string are converted to core types,
 * and the upload use case runs through CoroutineHelper. Its success value is discarded, so callers
 * only see Unit. On failure the error is mapped by PerformerErrorMapper with a localized message
 * exception as the backend candidate and returned as a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.UploadAvatarUseCase

internal class UpdateAvatarPerformer(
    private val updateAvatarUseCase: UploadAvatarUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Unit> {
        method as ApiMethod.UpdateAvatarMethod
        return updateAvatar(method)
    }

    fun updateAvatar(method: ApiMethod.UpdateAvatarMethod): Result<Unit> {
        return CoroutineHelper.runBlockingResult {
            val uid = PassportUidMapper.convertToCoreUid(method.uid)
            val url = UrlUtils.from(method.url)

            val result = updateAvatarUseCase.execute(
                UploadAvatarUseCase.AvatarParams(uid = uid, url = url)
            ).map { }

            if (result.isFailure) {
                val error = result.exceptionOrNull()!!
                // Calling toString on a null message gives the text "null", so this exception
                // always gets a non-null message string.
                val localizedException: LocalizedMessageException = LocalizedMessageException(error.message.toString())
                // A failure of the mapper itself is returned as the result as well
                return@runBlockingResult runCatching {
                    throw performerErrorMapper.mapError(error, backendErrorException = localizedException)
                }
            }
            return@runBlockingResult result
        }
    }
}
