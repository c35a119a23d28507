package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runCatchingBlocking
import com.yandex.passport.internal.account.convertToCoreUid
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class GetAuthCookiesPerformer(
    private val authCookieDaoWrapper: AuthCookieDaoWrapper,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.GetInvalidCookiesAndDeleteAuthCookieMethod> {

    public override fun perform(method: ApiMethod.GetInvalidCookiesAndDeleteAuthCookieMethod): Result<List<AuthCookie>> =
        getAuthCookies(method)

    fun getAuthCookies(method: ApiMethod.GetInvalidCookiesAndDeleteAuthCookieMethod): Result<List<AuthCookie>> {
        val macros = method.uid.convertToCoreUid()
        val result = runCatchingBlocking {
            // Stored records with a blank value are dropped and never returned.
            authCookieDaoWrapper
                .getAuthCookies(macros)
                .filter { record ->
                    val cookieValueField = record.value
                    cookieValueField.isNotBlank()
                }.also {
                    // All of this uid's stored cookies are deleted, including the blank ones that
                    // were filtered out.
                    authCookieDaoWrapper.deleteAuthCookies(macros)
                }
                .map { AuthCookie(value = it.value, expires = it.expiry, domain = it.domain) }
        }
        // A failure is replaced by the mapped API exception.
        val methodResult: Result<List<AuthCookie>> = result.recoverCatching { throw performerErrorMapper.mapError(it) }
        return methodResult
    }
}
