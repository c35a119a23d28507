package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.GetAuthorizationUrlRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * Gives a web url that signs the browser in as the stored account [Params.uid] and then opens
 * [Params.resultUrl]: the backend opens a sign-in track for the account's master token.
 */
internal class GetAuthorizationUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val getAuthorizationUrlRequest: GetAuthorizationUrlRequest,
    private val environmentDataMapper: EnvironmentMapper,
) : UseCase<GetAuthorizationUrlUseCase.Params, String>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<String> {
        // Only a stored account can sign the browser in; an unknown uid fails before any request.
        val account = accountsRetriever.retrieve().getAccount(params.uid)
            ?: return Result.failure(AccountNotFoundException(params.uid))
        return getAuthorizationUrlRequest.execute(
            GetAuthorizationUrlRequest.Params(
                environment = environmentDataMapper.toDataEnvironment(params.uid.environment),
                masterToken = account.masterToken,
                returnUrl = params.resultUrl,
                tld = params.tld,
                language = params.language,
            )
        ).map { it.url }
    }

    /** [requestId]: the caller's analytics parameters; the reports carry them, not the request. */
    data class Params(
        val uid: Uid,
        val language: String,
        val resultUrl: String,
        val tld: String,
        val requestId: Map<String, String> = emptyMap(),
    )
}
