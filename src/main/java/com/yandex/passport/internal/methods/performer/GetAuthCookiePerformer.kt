/*
 * Answers the auth-cookie API call: converts the public uid to the core uid, loads the cookies
 * stored for it and picks the one matching the requested domain. The chosen cookie is rebuilt as
 * an AuthCookie, and every failure, including the not-found case, goes through the error mapper
 * before being returned as a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAuthCookieNotFoundException
import com.yandex.passport.common.util.runCatchingBlocking
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class GetAuthCookiePerformer(
    private val authCookieDaoWrapper: AuthCookieDaoWrapper,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.GetAuthCookieMethod> {

    override fun perform(method: ApiMethod.GetAuthCookieMethod): Result<AuthCookie> {
        return runCatchingBlocking {
            val uid = PassportUidMapper.convertToCoreUid(method.uid)
            val cookies = authCookieDaoWrapper.getAuthCookies(uid)
            // Falls back to a cookie stored without a domain
            cookies.firstOrNull { it.domain == method.domain }
                ?: cookies.firstOrNull { it.domain.isBlank() }
                ?: throw PassportAuthCookieNotFoundException(uid, method.domain)
        }.mapCatching {
            // The requested domain is always reported, even when the blank-domain fallback cookie
            // was chosen.
            AuthCookie(value = it.value, expires = it.expiry, domain = method.domain)
        }.recoverCatching {
            throw performerErrorMapper.mapError(it)
        }
    }
}
