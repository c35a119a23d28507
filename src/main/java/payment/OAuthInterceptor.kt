/*
 * Copies each request into a new RequestDescriptor, keeping method, path, params, URL extras and
 * encoding. When a token is set it adds a Webauth-Authorization header, and the copy is returned
 * in an already resolved promise.
 */
package payment

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

internal class OAuthInterceptor(private val oauthToken: String?) : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> = Promises.resolve(RequestDescriptor(
        originalRequest.method(),
        originalRequest.targetPath(),
        originalRequest.params(),
        originalRequest.urlExtra(),
        addAuthHeader(originalRequest.headersExtra()),
        originalRequest.encoding()
    ))

    private fun addAuthHeader(params: JsonObject): JsonObject {
        // A null token leaves the headers unchanged. A token abc gives the header value "OAuth
        // abc".
        val oauth = oauthToken ?: return params
        return params.putString("Webauth-Authorization", "OAuth $oauth")
    }
}
