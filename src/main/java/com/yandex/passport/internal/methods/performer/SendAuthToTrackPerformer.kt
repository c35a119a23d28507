/*
 * Looks up the account for the uid, then sends the track id with that account's master token to
 * the backend of the uid's environment through SendAuthToTrackRequest; a failed send is rethrown
 * as the error PerformerErrorMapper builds for it.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.data.network.SendAuthToTrackRequest
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * The stored account [ApiMethod.SendAuthToTrackMethod.uid] accepts a sign-in track (the QR code
 * another device shows), with its master token; that device then signs in as this account.
 */
internal class SendAuthToTrackPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val sendAuthToTrackRequest: SendAuthToTrackRequest,
    private val environmentDataMapper: EnvironmentMapper,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.SendAuthToTrackMethod> {

    override fun perform(method: ApiMethod.SendAuthToTrackMethod): Result<Any?> = runBlockingResult {
        val uid = PassportUidMapper.toCoreUid(method.uid)
        // An unknown uid ends the block early with a failed Result holding
        // AccountNotFoundException, so no request is sent.
        val account = accountsRetriever.retrieve().getAccount(uid)
            ?: return@runBlockingResult Result.failure(AccountNotFoundException(uid))
        // On failure the mapper gets the track id and a LocalizedMessageException carrying the
        // failure's localized message, or an empty message when it has none; a successful result
        // passes through unchanged.
        sendAuthToTrackRequest.execute(
            SendAuthToTrackRequest.Params(environmentDataMapper.toDataEnvironment(uid.environment), account.masterToken, method.trackId)
        ).recoverCatching { throwable ->
            throw performerErrorMapper.mapError(
                throwable = throwable,
                trackId = method.trackId,
                backendErrorException = LocalizedMessageException(throwable.localizedMessage ?: "")
            )
        }
    }
}
