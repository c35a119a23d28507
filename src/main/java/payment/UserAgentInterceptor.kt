/*
 * Sets the User-Agent header on each outgoing request to the value given at construction. The
 * request is rebuilt as a RequestDescriptor that keeps the method, path, params, URL extras and
 * encoding, and the result resolves at once without any network call.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.RequestDescriptor

class UserAgentInterceptor(private val userAgent: String): NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        return Promises.resolve(
            RequestDescriptor(originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                originalRequest.headersExtra().addUserAgent(),
                originalRequest.encoding())
        )
    }

    private fun JsonObject.addUserAgent() = this.putString(
        "User-Agent",
        userAgent
    )
}
