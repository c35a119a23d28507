/*
 * Exchanges an account's current master token for a new one through MasterTokenRotationRequest,
 * run on the IO dispatcher as a UseCase. run looks up the master client credentials for the
 * environment, then sends them with the mapped environment, the current master token and the
 * client token. The returned token is wrapped with those credentials in Rotated. A failure at
 * either step comes back as a failed Result, not a thrown exception.
 */
package com.yandex.passport.internal.rotation

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.token.MasterTokenRotationRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * Rotates an account's master token when the backend asks for it (it hands out a rotation token
 * with the user info): the new master token, and the master client pair it was issued to.
 */
internal class MasterTokenRotationUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val masterTokenRotationRequest: MasterTokenRotationRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper,
) : UseCase<MasterTokenRotationUseCase.Params, MasterTokenRotationUseCase.Rotated>(coroutineDispatchers.io) {

    data class Params(
        val account: PassportAccount?,
        val currentMasterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val clientToken: String,
        val uid: Uid,
    )

    class Rotated(val credentials: MasterCredentials, val newMasterToken: MasterToken)

    override suspend fun run(params: Params): Result<Rotated> {
        /**
         * If the credentials lookup throws, run returns a failed Result at once and the request is
         * never sent.
         */
        val credentials = runCatching { masterCredentialsProvider[params.environment] }.getOrElse { return Result.failure(it) }
        /**
         * map keeps a failed request's error unchanged and pairs a new token with the credentials
         * it was issued to.
         */
        return masterTokenRotationRequest(
            MasterTokenRotationRequest.Params(
                environmentDataMapper.toDataEnvironment(params.environment),
                credentials.clientId,
                credentials.clientSecret,
                params.currentMasterToken,
                params.clientToken,
            )
        ).map { Rotated(credentials, it) }
    }
}
