/*
 * Builds an OAuth Authorization header from the current user state's token, and returns no headers
 * while that token is null.
 */
package app.auth2

import auth2.UserState
import kotlinx.coroutines.flow.StateFlow

internal class AuthorizationHeaders(
    private val userAccount: StateFlow<UserState>
) : HeadersProvider {
    override fun getHeaders(): Map<String, String> {
        val token = userAccount.value.authToken ?: return emptyMap()
        return mapOf(
            "Authorization" to
            "OAuth $token"
        )
    }
}
