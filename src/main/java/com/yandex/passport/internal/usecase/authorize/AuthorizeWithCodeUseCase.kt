/*
 * Exchanges an authorization code for a master token. doExecute picks client credentials: those
 * carried in the params when the caller supplied them, otherwise the stored ones for the code's
 * environment. It sends them with the code, its environment and an optional code verifier through
 * MasterTokenByCodeRequest and returns that request's Result unchanged. The remaining constructor
 * dependencies are handed to AuthorizeBaseUseCase, whose doExecute this class overrides.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.token.MasterTokenByCodeRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase

internal class AuthorizeWithCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: EnsureLocationUseCase,
    fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
    private val getMasterTokenByCodeRequest: MasterTokenByCodeRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper
) : AuthorizeBaseUseCase<AuthorizeWithCodeUseCase.Params>(coroutineDispatchers, checkLocationIdUseCase, fetchMasterAccountUseCase) {

    override suspend fun doExecute(params: Params): Result<MasterToken> {
        // Credentials2.Provided wins, and its encrypted id and secret are wrapped as
        // MasterCredentials. Any other variant, including the Default used when the caller passes
        // none, falls back to the provider lookup keyed by the code's environment.
        val credentials = when (val credentialsProvider = params.credentialsProvider) {
            is Credentials2.Provided -> credentialsProvider.clientCredentials.let { MasterCredentials(it.encryptedId, it.encryptedSecret) }
            else -> masterCredentialsProvider[params.code.environment]
        }
        // The code's environment is converted twice, first to the core Environment and then to the
        // data-layer form the request expects. codeVerifier may be null.
        return getMasterTokenByCodeRequest(
            MasterTokenByCodeRequest.Params(
                environmentDataMapper.toDataEnvironment(PassportEnvironmentMapper.toCoreEnvironmentFromImpl(params.code.environment)),
                credentials.clientId,
                credentials.clientSecret,
                params.code.value,
                params.codeVerifier
            )
        )
    }

    /**
     * Inputs for one exchange; environment is derived from code, so callers set only code,
     * analyticsFromValue and the optional extras.
     */
    data class Params(
        val code: AuthorizationCode,
        val codeVerifier: String? = null,
        val credentialsProvider: Credentials2 = Credentials2.Default,
        override val analyticsFromValue: AnalyticsFromValue,
        val socialCode: SocialProvider? = null
    ) : AuthorizeBaseUseCase.Params {
        /**
         * Starts at 0 and is mutable so it can be assigned after construction; as a body property
         * it is left out of the data class equals, hashCode and copy.
         */
        override var locationId: Long = 0

        /**
         * Computed once at construction from code.environment, so it matches the environment sent
         * with the request.
         */
        override val environment: Environment = PassportEnvironmentMapper.toCoreEnvironmentFromImpl(code.environment)
    }
}
