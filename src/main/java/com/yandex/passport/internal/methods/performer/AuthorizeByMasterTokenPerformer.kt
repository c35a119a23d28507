/*
 * Authorizes an account from a master token for an add-account API call and returns the resulting
 * public account as a Result. perform only narrows the method type, then performAuthorize builds
 * the use-case params from the environment, token and entity ids, executes the use case, maps a
 * success to a PassportAccount and sends any failure through PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.AuthorizeByMasterTokenUseCase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Method uses suspend usecase and runs it synchronous via CoroutineHelper
 */
@Singleton
internal class AuthorizeByMasterTokenPerformer @Inject constructor(
    private val authorizeByMasterTokenUseCase: AuthorizeByMasterTokenUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod> {

    /**
     * The cast runs before performAuthorize is called, so any other ApiMethod subtype throws
     * ClassCastException out of perform instead of coming back as a failed Result.
     */
    override fun perform(method: ApiMethod): Result<Any?> =
        performAuthorize(method as ApiMethod.AddAccountMethod)

    fun performAuthorize(method: ApiMethod.AddAccountMethod): Result<Any?> = CoroutineHelper.runBlockingResult {
        val environment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(method.environment)
        val masterToken = MasterToken.fromString(method.masterToken)
        val userUids = method.entityIds.map { it.value }
        val params = AuthorizeByMasterTokenUseCase.AuthorizeByMasterTokenParams(
            environment = environment,
            masterToken = masterToken,
            userUids = userUids
        )

        authorizeByMasterTokenUseCase.execute(params)
            .map {
                PassportAccountMapper.toPassportAccount(it)
            }.recoverCatching {
                // A null localizedMessage becomes an empty string, so the fallback backend
                // exception always gets a non-null message. Throwing inside recoverCatching keeps
                // the Result a failure, which now holds the mapped exception.
                throw performerErrorMapper.mapError(
                    throwable = it,
                    backendErrorException = LocalizedMessageException(it.localizedMessage.orEmpty()),
                )
            }
    }

}
