/*
 * Exposes the user state as a StateFlow with suspend operations that change it; the companion
 * helpers each read one snapshot of state.value.
 */
package auth2

import auth.AuthApi
import kotlinx.coroutines.flow.StateFlow

interface AuthStateStore {
    val state: StateFlow<UserState>

    suspend fun authorize(token: AuthApi.AuthToken)
    suspend fun updateAuth()
    suspend fun updateToken(token: String)
    suspend fun clearAuth()

    companion object AuthStateStoreHelpers {
        // Null only when the state is Unauthorized.
        val AuthStateStore.userId: Long?
            get() = state.value.id

        // Every state except Authorized yields false.
        val AuthStateStore.isAcmeEmployee: Boolean
            get() = (state.value as? UserState.Authorized)?.isAcmeEmployee ?: false

        /** Whether a user is signed in now. */
        fun isAuthorized(store: AuthStateStore): Boolean = store.state.value is UserState.Authorized
    }
}
