/*
 * Revokes a master token on the server. Client credentials come either from
 * MasterCredentialsProvider for a known client id or from GetXTokenUseCase for an Android account,
 * and are combined with the token and the account's uid into one request. A successful revoke is
 * reported and, when a PassportAccount was given, its client tokens are dropped; a failure is
 * reported as an error. The request's Result is returned unchanged.
 */
package com.yandex.passport.internal.usecase

import android.accounts.Account
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.RevokeMasterTokenRequest
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.report.reporters.RevokePlace

open class RevokeMasterTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val revokeMasterTokenRequest: RevokeMasterTokenRequest,
    private val tryGetMasterCredentialsByAccount: GetXTokenUseCase,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val tokenActionReporter: LoginReporter2,
    private val environmentMapper: EnvironmentMapper,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor
) : UseCase<RevokeMasterTokenUseCase.Params, Unit>(coroutineDispatchers.io) {

    /**
     * Shortcut that fixes the mode to ByAccount and goes through execute rather than calling run
     * directly.
     */
    open suspend fun revokeAccountToken(
        account: PassportAccount?,
        masterToken: MasterToken,
        revokeMode: RevokeMode.ByAccount,
        uid: Uid,
        revokePlace: RevokePlace
    ) = execute(Params(account, masterToken, revokeMode, uid, revokePlace))

    override suspend fun run(params: Params): Result<Unit> {
        // The mode only picks where the client id and secret come from; both branches use the
        // environment of params.uid.
        val credentials = when(val mode = params.revokeMode) {
            is RevokeMode.ByKnownClientId -> {
                masterCredentialsProvider.getByClientId(params.uid.environment, mode.clientId)
            }
            is RevokeMode.ByAccount -> {
                tryGetMasterCredentialsByAccount.execute(
                    GetXTokenUseCase.Params(
                        account = mode.account,
                        environment = params.uid.environment
                    )
                )
            }
        }
        // The request's uid is null when no PassportAccount is given, while params.uid is still
        // used for the environment and the reports.
        val uidPassportAccountParams = RevokeMasterTokenRequest.Params(
            environment = environmentMapper.toDataEnvironment(params.uid.environment),
            clientId = credentials.clientId,
            clientSecret = credentials.clientSecret,
            masterToken = params.masterToken.value,
            uid = params.account?.uidValue
        )

        val result = revokeMasterTokenRequest.execute(uidPassportAccountParams)
        if (result.isSuccess) {
            tokenActionReporter.reportTokenSuccess(
                stage = params.revokePlace,
                uid = params.uid,
                linkedUid = params.account?.linkedUid,
                token = params.masterToken.value
            )
            // Client tokens are dropped only after the server confirmed the revoke, and only when
            // there is an account to drop.
            if (params.account != null) {
                clientTokenDroppingInteractor.dropAccount(params.account)
            }
        }
        // exceptionOrNull is non-null only on failure, so exactly one of the two reports fires per
        // call.
        result.exceptionOrNull()?.let {
            tokenActionReporter.reportTokenError(
                stage = params.revokePlace,
                uid = params.uid,
                linkedUid = params.account?.linkedUid,
                token = params.masterToken.value,
                e = it
            )
        }

        return result
    }

    data class Params(
        val account: PassportAccount?,
        val masterToken: MasterToken,
        val revokeMode: RevokeMode,
        val uid: Uid,
        val revokePlace: RevokePlace,
    )

    /**
     * Chooses the credential source: an Android account resolved through GetXTokenUseCase, or a
     * client id that is already known.
     */
    sealed class RevokeMode {
        data class ByAccount(val account: Account) : RevokeMode()
        data class ByKnownClientId(val clientId: String) : RevokeMode()
    }
}
