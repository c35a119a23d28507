/*
 * Signs a user in with a password on an existing track and turns the server's answer into an
 * account. Calls to run go to authorizeByPassword, which does four things in order. It resolves
 * client credentials for the requested environment and reports the track start. It then builds an
 * AuthorizeByPasswordRequest from the params plus those credentials and executes it. Only a
 * successful response is mapped to a data-level authorization result and handed to
 * CreateAccountUseCase, whose account becomes the Result's value.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.AuthorizeByPasswordRequest
import com.yandex.passport.api.exception.AccountNotFoundException2
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportEnvironmentMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.network.mappers.AuthorizationResultMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.AnalyticsReporter
import com.yandex.passport.internal.usecase.CreateAccountUseCase

internal class AuthorizeByPasswordUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val processAuthorizationResultUseCase: CreateAccountUseCase,
    private val authorizeByPasswordRequest: AuthorizeByPasswordRequest,
    private val authorizationReporter: AnalyticsReporter,
    private val properties: Properties,
    private val environmentDataMapper: EnvironmentMapper,
    private val authorizationResultDataMapper: AuthorizationResultMapper,
) : UseCase<AuthorizeByPasswordUseCase.AuthorizeByPasswordParams, PassportAccount>(coroutineDispatchers.io) {

    /**
     * Throws AccountNotFoundException2 when properties hold no credentials for this environment;
     * the environment is first converted with PassportEnvironmentMapper.toImplEnvironment.
     */
    private fun getCredentials(properties: Properties, environment: Environment) =
        properties.getCredentials(environment) ?: throw AccountNotFoundException2(PassportEnvironmentMapper.toImplEnvironment(environment))

    data class AuthorizeByPasswordParams(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val analyticFromValue: AnalyticsFromValue
    )

    override suspend fun run(params: AuthorizeByPasswordParams): Result<PassportAccount> = authorizeByPassword(params)

    protected suspend fun authorizeByPassword(
        params: AuthorizeByPasswordParams
    ): Result<PassportAccount> {
        // Resolved first, so missing credentials throw before the track start is reported or any
        // request is sent.
        val credentials = getCredentials(properties, params.environment)
        authorizationReporter.reportTrackStart(params.trackId)
        // The password travels as secret, clientId is the credentials' encrypted id, and
        // requestSource is the analytics value's from field.
        val request = AuthorizeByPasswordRequest.Params(
            environment = environmentDataMapper.toDataEnvironment(params.environment),
            trackId = params.trackId,
            secret = params.password,
            avatarUrl = params.avatarUrl,
            captchaAnswer = params.captchaAnswer,
            clientId = credentials.encryptedId,
            requestSource = params.analyticFromValue.from
        )
        // Result.map runs the account step only on success, so a failed request returns its
        // failure unchanged; an exception thrown inside the account step is rethrown by map, not
        // wrapped.
        return authorizeByPasswordRequest.execute(request)
            .map { processAuthorizationResultUseCase.execute(
                CreateAccountUseCase.Params(
                environment = params.environment,
                result = authorizationResultDataMapper.map(it),
                null,
                analyticsFromValue = params.analyticFromValue
            )
            )
            }
    }
}
