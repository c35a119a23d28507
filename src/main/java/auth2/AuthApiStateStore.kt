package auth2

import app.info.Environment
import auth.AuthApi
import kotlinx.coroutines.flow.StateFlow

/**
 * The pay core's account state over the host's auth adapter: the state is the adapter's own, each
 * change goes to the adapter for the environment in use.
 */
class AuthApiStateStore(
    private val authAdapter: AuthApi,
    private val environment: () -> Environment,
) : AuthStateStore {

    override val state: StateFlow<UserState> get() = authAdapter.observeState()

    override suspend fun authorize(token: AuthApi.AuthToken) {
        authAdapter.loginWithToken(token)
    }

    override suspend fun updateAuth() {
        authAdapter.fetchAccountInfo(AuthApi.AccountInfoRequest(authEnvironment()))
    }

    override suspend fun updateToken(token: String) {
        authAdapter.loginWithToken(AuthApi.AuthToken(token))
    }

    override suspend fun clearAuth() {
        authAdapter.logout(AuthApi.LogoutRequest(authEnvironment()))
    }

    private fun authEnvironment() = AuthApi.Environment.valueOf(environment().name)
}
