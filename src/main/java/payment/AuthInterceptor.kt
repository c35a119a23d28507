/*
 * Adds an X-Oauth-Token header to requests whose target path contains "tokenize" and passes every
 * other request through unchanged. The token comes asynchronously from the supplied provider. Once
 * it resolves, a new RequestDescriptor is built that copies the original method, path, params, URL
 * extras and encoding, with the headers possibly extended.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.Promises

class AuthInterceptor(private val authorizationProvider: () -> Promise<AuthToken?>) : NetworkInterceptor {

    // Only tokenize requests get the OAuth header
    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // This is a substring match, so any path containing "tokenize" anywhere qualifies.
        if (originalRequest.targetPath().contains("tokenize")) {
            return authorizationProvider().then<NetworkRequest> { maybeAuthToken ->
                val oauthHeaders = addAuthHeader(originalRequest.headersExtra(), maybeAuthToken)
                RequestDescriptor(
                        originalRequest.method(),
                        originalRequest.targetPath(),
                        originalRequest.params(),
                        originalRequest.urlExtra(),
                        oauthHeaders,
                        originalRequest.encoding()
                )
            }
        }

        return Promises.resolve(originalRequest)
    }

    private fun addAuthHeader(j: JsonObject, token: AuthToken?): JsonObject {
        // A null token leaves the headers unchanged, so the request is still sent, just without
        // the header.
        if (token != null) {
            j.putString("X-Oauth-Token", token.token)
        }
        return j
    }

    companion object
}
