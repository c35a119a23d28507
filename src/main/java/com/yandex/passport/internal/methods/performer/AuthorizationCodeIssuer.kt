package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.GetAuthorizationCodeRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * What the code performers share: a one-time authorization code of a stored account (or of its
 * child [childUid]) for the client pair [credentials] gives, else for the SDK's master client. The
 * code is for another app to exchange (AuthorizeByCodeMethod); a failure is the mapped API error.
 */
internal class AuthorizationCodeIssuer(
    private val accountsRetriever: AccountsRetriever,
    private val getAuthorizationCodeRequest: GetAuthorizationCodeRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper,
    private val performerErrorMapper: PerformerErrorMapper,
) {
    suspend fun issue(uid: Uid, credentials: Credentials?, childUid: Uid? = null): Result<AuthorizationCode> = runCatching {
        val account = accountsRetriever.retrieve().getAccount(uid) ?: throw AccountNotFoundException(uid)
        val client = credentials?.let { MasterCredentials(it.encryptedId, it.encryptedSecret) }
            ?: masterCredentialsProvider[uid.environment]
        val reply = getAuthorizationCodeRequest.execute(
            GetAuthorizationCodeRequest.Params(
                environmentDataMapper.toDataEnvironment(uid.environment), account.masterToken,
                client.clientId, client.clientSecret, childUid?.value,
            )
        ).getOrThrow()
        AuthorizationCode(reply.code, uid.environment)
    }.recoverCatching { throwable ->
        throw performerErrorMapper.mapError(
            throwable = throwable,
            backendErrorException = LocalizedMessageException(throwable.localizedMessage ?: "")
        )
    }
}
