/*
 * Network interceptor that copies each outgoing request into a RequestDescriptor with the same
 * method, path, params, URL extras and encoding, and adds an X-Service-Token header. The result is
 * returned as an already resolved promise, so no asynchronous work happens here.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest

/**
 * The token is fixed at construction and is sent on every request this interceptor handles.
 */
internal class ServiceTokenInterceptor(private val serviceToken: String) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        return Promises.resolve(
            RequestDescriptor(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                addServiceToken(originalRequest.headersExtra()),
                originalRequest.encoding()
            )
        )
    }

    private fun addServiceToken(headers: JsonObject): JsonObject {
        return headers.putString("X-Service-Token", serviceToken)
    }
}
