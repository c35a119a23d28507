/*
 * Returns a client token for an account, reading it from the client-token store unless a new one
 * is forced, and otherwise exchanging the account's master token over the network. execute first
 * picks the credentials, then either calls fetchClientToken directly or tries the DAO and falls
 * back to fetchClientToken. A successful fetch is reported and saved under the account uid, and it
 * sets up a push subscription if the account has none. A failed fetch is reported, and a missing
 * token is also passed to AccountsUpdater.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException2
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.exception.ClientTokenNotFoundException
import com.yandex.passport.data.network.GetClientTokenByMasterTokenRequest
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.report.reporters.TokenActionReporterEvent

internal class GetClientTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val properties: Properties,
    private val clientTokenDao: ClientTokenDao,
    private val accountsUpdater: AccountsUpdater,
    private val getClientTokenByMasterTokenRequest: GetClientTokenByMasterTokenRequest,
    private val databaseHelper: DatabaseHelper,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val tokenActionReporter: LoginReporter2,
    private val pushSubscriber: PushSubscriber,
    private val environmentDataMapper: EnvironmentMapper,
) : UseCase<GetClientTokenUseCase.Params, ClientInfo>(coroutineDispatchers.io) {

public
    /**
     * forceNew set to true skips the stored token. A null clientCredentials falls back to the
     * credentials configured for the account's environment.
     */
    data class Params(
        val account: PassportAccount,
        val clientCredentials: Credentials? = null,
        val forceNew: Boolean = false
    )

    override suspend fun execute(parameters: Params): Result<ClientInfo> {
        val account = parameters.account
        val env = account.uid.environment
        /**
         * When neither credential source exists, the exception is thrown from execute rather than
         * returned as a failed Result.
         */
        val credentials = parameters.clientCredentials ?: properties.getCredentials(env)
        ?: throw AccountNotFoundException2(PassportEnvironmentMapper.toImplEnvironment(env))
        return if (parameters.forceNew) {
            fetchClientToken(account, credentials, properties)
        } else {
            // Use the stored client token; request a new one only when none is stored
            runCatchingCancellable {
                // The lookup is keyed by uid and the client id together, so tokens stored for
                // other credentials are not returned here.
                clientTokenDao.getClientInfo(account.uid, credentials.encryptedId)
                ?: throw ClientTokenNotFoundException()
            }.recoverCatching {
                // recoverCatching runs on any failure of the lookup, not only a missing row.
                // getOrThrow turns a failed fetch back into a failure of the returned Result.
                fetchClientToken(account, credentials, properties).getOrThrow()
            }
        }
    }

    private suspend fun fetchClientToken(
        account: PassportAccount,
        credentials: Credentials,
        properties: Properties,
    ): Result<ClientInfo> {
        val params = GetClientTokenByMasterTokenRequest.Params(
            environmentDataMapper.toDataEnvironment(account.uid.environment),
            account.masterToken,
            account.clientName,
            credentials.encryptedId,
            credentials.encryptedSecret,
            // The SDK's own client pair is the one the host registered for this environment.
            properties.getCredentials(account.uid.environment)?.encryptedId,
            properties.getCredentials(account.uid.environment)?.encryptedSecret,
        )
        // The saved ClientInfo carries the caller's client id, which matches the key that execute
        // later reads with.
        return getClientTokenByMasterTokenRequest(params).mapCatching {
            ClientInfo(
                it.clientToken,
                credentials.encryptedId
            )
        }
            .onSuccess { clientInfo ->
                tokenActionReporter.reportUid(account.uid.value.toString())
                // Storing here lets the next non-forced execute call for the same uid and client
                // id return the token without a request.
                databaseHelper.insertClientInfo(account.uid, clientInfo)
                // The subscription flag guards the scheduler, so repeated fetches schedule push
                // subscription at most once per uid while the flag stays set.
                if (!pushSubscriber.hasSubscription(account.uid)) {
                    pushSubscriber.setSubscription(account.uid, true)
                    pushSubscriptionScheduler.subscribe(account.uid)
                }
            }.onFailure { e ->
                tokenActionReporter.reportErrorForUid(e.message.toString(), account.uid.value.toString())
                // Only a missing token notifies AccountsUpdater. Other errors are only reported,
                // and the same failed Result reaches the caller.
                if (e is ClientTokenNotFoundException) {
                    accountsUpdater.onClientTokenNotFound(
                        account,
                        TokenActionReporterEvent.GET_CLIENT_TOKEN
                    )
                }
            }
    }
}
