/*
 * Gets a web auth cookie for a locally stored account by exchanging its master token, then saves
 * the cookie to the local database. performGetCookie resolves the uid and finds the account. It
 * requests cookies for the host without its scheme and stores them under the host with a scheme.
 * Any exception along the way becomes a failed Result, and PerformerErrorMapper then replaces that
 * error.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.network.GetCookieByTokenRequest
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.database.auth_cookie.AuthCookieRecord
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Method uses suspend usecase and runs it synchronous via CoroutineHelper
 */
@Singleton
internal class CookieByTokenPerformer @Inject constructor(
    private val accountsRetriever: AccountsRetriever,
    private val cookieByTokenRequest: GetCookieByTokenRequest,
    private val authCookieDao: AuthCookieDaoWrapper,
    private val performerErrorMapper: PerformerErrorMapper,
    private val environmentDataMapper: EnvironmentMapper
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> =
        performGetCookie(method as ApiMethod.UpdateAuthCookieMethod)

    fun performGetCookie(method: ApiMethod.UpdateAuthCookieMethod): Result<Unit> = CoroutineHelper.runCatchingBlocking {
        val uid: Uid = PassportUidMapper.convertToCoreUid(method.uid)
        // A blank or whitespace-only host such as "  " falls back to the default passport domain.
        val host = method.host.ifBlank { "passport.yandex.ru" }

        val account = accountsRetriever.retrieve().getAccount(uid) ?: throw AccountNotFoundException(uid)

        val params = GetCookieByTokenRequest.GetCookieByTokenParams(
            environment = environmentDataMapper.toDataEnvironment(uid.environment),
            clientId = null, // the master token names the client it was issued to
            masterToken = account.masterToken.value,
            host = host.stripScheme()
        )

        // getOrThrow turns a failed request into an exception, so it leaves the block and reaches
        // the error mapping below.
        val response = cookieByTokenRequest.execute(params).getOrThrow()
        val cookies = response.cookies

        authCookieDao.insert(
            AuthCookieRecord(
                uid = uid,
                value = cookies,
                domain = host.addHttpsScheme()
            )
        )
    }.recoverCatching {
        throw performerErrorMapper.mapError(it)
    }

    private fun String.addHttpsScheme(): String = if ("://" in this) this else "https://$this"
    /**
     * substringAfter returns the whole string when "://" is absent, so a host without a scheme
     * passes through as is.
     */
    private fun String.stripScheme(): String = this.substringAfter("://")

    private companion object
}
