/*
 * Gets a master token for a member account by sending a MasterTokenRequest. The request carries
 * client credentials for the environment, the optional master account token and the account uid as
 * the child uid. The request's token is wrapped with MasterToken.create. One event name and the
 * caller's timestamp are reported before the request and again on success or on failure.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.MasterTokenRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeBaseUseCase

class AuthorizeByMemberTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: EnsureLocationUseCase,
    fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
    private val getMasterTokenByMemberTokenRequest: MasterTokenRequest,
    private val environmentDataMapper: EnvironmentMapper,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val reporter: LoginReporter2,
) : AuthorizeBaseUseCase(coroutineDispatchers, checkLocationIdUseCase, fetchMasterAccountUseCase) {

    private companion object {
        const val BY_MEMBER_TOKEN = "by_member_token"
    }

    override suspend fun doExecute(
        params: Params
    ): Result<MasterToken> {
        // The cast throws ClassCastException if any other Params implementation is passed in.
        return authorizeByMemberToken(params as AuthorizeParams)
    }

    suspend fun authorizeByMemberToken(
        params: AuthorizeParams
    ): Result<MasterToken> {
        val masterCredentials = masterCredentialsProvider.get(params.environment)
        // Reported before the network call, so it fires even when the request later fails.
        reporter.reportFromLong(from = null, event = BY_MEMBER_TOKEN, timeInMillis = params.timestamp)
        // childUid is taken from accountUid; masterUid and memberUid are used only in the reports.
        val masterTokenResponseResult = getMasterTokenByMemberTokenRequest.execute(
            MasterTokenRequest.Params(
                environment = environmentDataMapper.toDataEnvironment(params.environment),
                timestamp = params.timestamp,

                clientId = masterCredentials.clientId,
                clientSecret = masterCredentials.clientSecret,

                masterAccount = params.account,
                childUid = params.accountUid.value,
            )
        )

        // Only the first component of the response is used to build the token.
        return masterTokenResponseResult.map { (masterToken) -> MasterToken.create(masterToken) }.also {
            // A Result is either success or failure, so only one of the two reports below runs per
            // call.
            if (it.isSuccess) {
                reporter.reportDuration(
                    accountUid = params.accountUid.value,
                    masterUid = params.masterUid.value,
                    memberUid = params.memberUid.value,
                    event = BY_MEMBER_TOKEN,
                    timeInMillis = params.timestamp,
                )
            }
        }.also {
            it.exceptionOrNull()?.run {
                reporter.reportTimings(
                    accountUid = params.accountUid.value,
                    masterUid = params.masterUid.value,
                    memberUid = params.memberUid.value,
                    event = BY_MEMBER_TOKEN,
                    exceptionMessage = this.message ?: this.javaClass.simpleName,
                    timeInMillis = params.timestamp,
                )
            }
        }
    }

    /**
     * The three uids are reported separately; account may be null and is passed through to the
     * request as is.
     */
    class AuthorizeParams(
        val accountUid: Uid,
        val masterUid: Uid,
        val memberUid: Uid,
        val account: MasterToken?,
        override val environment: Environment,
        override val analyticsFromValue: AnalyticsFromValue,
        val extras: SocialProvider? = null,
        override val timestamp: Long
    ) : AuthorizeBaseUseCase.Params
}
