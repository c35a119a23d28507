package ru.yandex.pluskids.mobile.unity.payment_core.base

import auth.AuthApi
import auth2.UserState
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportUid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The pay core's user from the accounts SDK: the account the bridge names and its client token
 * (the SDK asks for it with the client credentials it holds). Signing in is the accounts bridge's
 * job, so the sign-in, theme and domain operations are unsupported here.
 */
internal class PassportAuthAdapter private constructor(private val passportApi: PassportApi) : AuthApi {

    private val state = MutableStateFlow<UserState>(UserState.Unauthorized)

    /** Makes [uid] the user: GettingToken, then Authorized with its token, or AuthorizationFailed. */
    suspend fun setAccount(uid: Long): UserState {
        state.value = UserState.GettingToken(uid)
        val passportUid = PassportUid.create(PassportUtils.getPassportEnvironment(), uid)
        state.value = runCatching {
            val token = passportApi.getToken(passportUid).getOrThrow().value
            UserState.Authorized(uid, token, passportApi.fetchAccount(passportUid).getOrThrow().isYandexoid)
        }.getOrElse { UserState.AuthorizationFailed(uid, it) }
        return state.value
    }

    override suspend fun fetchAccountInfo(request: AuthApi.AccountInfoRequest): UserState =
        state.value.id?.let { setAccount(it) } ?: state.value

    override suspend fun loginWithOAuth(request: AuthApi.OAuthRequest): UserState =
        throw AuthApi.ApiException.UnsupportedOperationApiException("loginWithOAuth")

    override suspend fun logout(request: AuthApi.LogoutRequest) {
        state.value.id?.let { passportApi.logout(PassportUid.create(PassportUtils.getPassportEnvironment(), it)).getOrThrow() }
        state.value = UserState.Unauthorized
    }

    override suspend fun loginWithToken(request: AuthApi.AuthToken): UserState =
        throw AuthApi.ApiException.UnsupportedOperationApiException("loginWithToken")

    override suspend fun updateTheme(request: AuthApi.ThemeRequest): UserState =
        throw AuthApi.ApiException.UnsupportedOperationApiException("updateTheme")

    override suspend fun checkDomain(request: AuthApi.DomainRequest): UserState =
        throw AuthApi.ApiException.UnsupportedOperationApiException("checkDomain")

    override fun observeState(): StateFlow<UserState> = state.asStateFlow()

    companion object {
        fun create(passportApi: PassportApi): PassportAuthAdapter = PassportAuthAdapter(passportApi)
    }
}
