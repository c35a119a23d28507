/*
 * Finishes a mailish social sign-in by trading a social task id for a master token and then
 * fetching and saving the account, on the default dispatcher passed to UseCase. execute first gets
 * client credentials for the requested environment. It sends them with the task id in a
 * MasterTokenRequest. Only if that request succeeds does it hand the token, the social provider
 * and a social analytics origin to FetchAndSaveAccountUseCase, and it returns that Result as it
 * is.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.token.MasterTokenRequest
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase

class MailishSocialAuthUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchAndSaveModernAccountUseCase: FetchAndSaveAccountUseCase,
    private val getMasterTokenByMailishSocialTaskIdRequest: MasterTokenRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper
) : UseCase<MailishSocialAuthUseCase.MailishSocialAuthParams, PassportAccount>(coroutineDispatchers.default) {

    override suspend fun execute(params: MailishSocialAuthParams): Result<PassportAccount> {
        val credentials = masterCredentialsProvider.getCredentials(params.environment)
        val request = with(params) {
            MasterTokenRequest.Params(
                environment = environmentDataMapper.toDataEnvironment(environment),
                track = socialTaskId,
                clientId = credentials.clientId,
                clientSecret = credentials.clientSecret,
            )
        }

        val result = getMasterTokenByMailishSocialTaskIdRequest.invoke(request)
        // getOrElse is inline, so this return leaves execute with the token request's failure, and
        // the account fetch never runs.
        val token = result.getOrElse { return Result.failure(it) }

        return fetchAndSaveModernAccountUseCase.invoke(
            FetchModernAccountUseCase.Params(
                environment = params.environment,
                0L,
                token = token,
                socialCode = params.socialCode,
                analyticsFromValue = AnalyticsFromValue.fromSocial()
            )
        )
    }

    /**
     * The params class defines its own equals, hashCode and toString, each covering all three
     * fields.
     */
    class MailishSocialAuthParams(
        val environment: Environment,
        val socialTaskId: String,
        val socialCode: SocialProvider?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MailishSocialAuthParams) return false

            // Environment is compared by reference, while the other two fields use equals.
            if (environment !== other.environment) return false
            if (socialTaskId != other.socialTaskId) return false
            if (socialCode != other.socialCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = environment.hashCode()
            result = 31 * result + socialTaskId.hashCode()
            // A null socialCode adds 0 to the hash, which matches equals, where two null codes
            // count as equal.
            result = 31 * result + (socialCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("Params(")
            sb.append("environment=")
            sb.append(environment).append(", ")
            sb.append("socialTaskId=")
            sb.append(socialTaskId).append(", ")
            sb.append("socialCode=")
            sb.append(socialCode)
            sb.append(")")
            return sb.toString()
        }
    }
}
