/*
 * Exchanges a device code for a master token in a given environment. doExecute looks up the stored
 * client credentials for params.environment and maps that environment to its data-layer form. It
 * sends both with the device code through MasterTokenByDeviceCodeRequest and returns that
 * request's Result unchanged.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.token.MasterTokenByDeviceCodeRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase

internal class AuthorizeWithDeviceCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: EnsureLocationUseCase,
    fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
    private val getMasterTokenByDeviceCodeRequest: MasterTokenByDeviceCodeRequest,
    private val environmentDataMapper: EnvironmentMapper,
    private val masterCredentialsProvider: MasterCredentialsProvider
) : AuthorizeBaseUseCase<AuthorizeWithDeviceCodeUseCase.Params>(coroutineDispatchers, checkLocationIdUseCase, fetchMasterAccountUseCase) {

    override suspend fun doExecute(params: Params): Result<MasterToken> {
        // Always the provider's credentials for the environment, since Params has no field for
        // caller-supplied credentials.
        val credentials = masterCredentialsProvider[params.environment]

        // The request takes the device code before the client id and secret, so the argument order
        // differs from the code exchange.
        return getMasterTokenByDeviceCodeRequest(
            MasterTokenByDeviceCodeRequest.Params(
                environmentDataMapper.toDataEnvironment(params.environment),
                params.deviceCode,
                credentials.clientId,
                credentials.clientSecret
            )
        )
    }

    /**
     * Here the caller passes environment in directly instead of it being derived from a code.
     */
    data class Params(
        val deviceCode: String,
        override val environment: Environment,
        val socialCode: SocialProvider? = null
    ) : AuthorizeBaseUseCase.Params {
        /**
         * Holds 0 until assigned after construction; as a body property it is excluded from
         * equals, hashCode and copy.
         */
        override var locationId: Long = 0

        /**
         * Fixed to the default value, so callers cannot choose an analytics source for this flow.
         */
        override val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.default()
    }
}
