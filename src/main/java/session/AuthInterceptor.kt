/*
 * Adds OAuth headers to each OkHttp request using the current token from the shared AuthManager,
 * and sends the request unchanged when no token is available.
 */
package session

import auth2.AuthManager
import kotlinx.coroutines.runBlocking
import net.jalvovia.core.HttpResponse
import okhttp3.Interceptor

internal class AuthInterceptor(
    private val globalAuthSession: AuthManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val originalRequest = chain.request()

        // intercept cannot suspend, so runBlocking holds the calling thread until the token lookup
        // returns.
        val authToken = runBlocking { globalAuthSession.getAuthorizedState().getAuthToken() }

        // Both headers carry the same token, and header() replaces any value already set.
        val request = authToken?.let {
            originalRequest.newBuilder()
                .header("X-OAuth-Token", authToken)
                .header("Authorization", "OAuth $authToken")
                .build()
        } ?: originalRequest

        return chain.proceed(request)
    }
}
