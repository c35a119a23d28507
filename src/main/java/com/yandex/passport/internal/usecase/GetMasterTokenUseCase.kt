/*
 * Exchanges a master token for a client token over the network and returns that token as a
 * MasterToken. run casts the credentials to Credentials, then builds the request from the
 * parameters, the mapped environment and the app's client id and secret. It converts the response
 * into ClientInfo and then into MasterToken.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.GetClientTokenByMasterTokenRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties

open class GetMasterTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val properties: Properties,
    private val getMasterTokenByMasterTokenRequest: GetClientTokenByMasterTokenRequest,
    private val environmentDataMapper: EnvironmentMapper,
) : UseCase<GetMasterTokenUseCase.Params, MasterToken>(coroutineDispatchers.io) {

    override suspend fun run(parameters: Params): Result<MasterToken> {
        // For any MasterCredentials that is not Credentials, this cast throws ClassCastException
        // before the request is sent, outside the returned Result chain.
        val encryptedCredentials = parameters.masterCredentials as Credentials
        return getMasterTokenByMasterTokenRequest.execute(
            GetClientTokenByMasterTokenRequest.Params(
                environmentDataMapper.toDataEnvironment(parameters.environment),
                parameters.locationId,
                parameters.masterToken,
                encryptedCredentials.encryptedValue,
                encryptedCredentials.initVector,
                properties.clientId,
                properties.clientSecret,
            )
        ).mapCatching {
            // mapCatching turns an exception thrown while building ClientInfo into a failed
            // Result. The encrypted credential value is reused as the second argument.
            ClientInfo(
                clientToken = it.clientToken,
                encryptedCredentials.encryptedValue
            )
        }.map { it.toMasterToken() }
    }

    /**
     * Wraps the value of ClientInfo as a MasterToken.
     */
    private fun ClientInfo.toMasterToken() = MasterToken.fromValue(value)

    /**
     * run reads every field except analyticsFromValue, which is never passed into the request.
     */
    data class Params(
        val masterToken: MasterToken,
        val masterCredentials: MasterCredentials,
        val environment: Environment,
        val locationId: Long,
        val analyticsFromValue: AnalyticsFromValue,
    )
}
