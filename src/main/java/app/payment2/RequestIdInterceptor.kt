/*
 * Makes sure each outgoing request carries an X-Request-ID header. A request that already has one
 * passes through unchanged. Any other request is rebuilt with a new random UUID, keeping its
 * method, path, parameters, URL extras, other headers and encoding.
 */
package app.payment2

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.PromiseFactory
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.RequestDescriptor
import java.util.UUID

class RequestIdInterceptor : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        if (originalRequest.headersExtra().contains("X-Request-ID")) {
            return PromiseFactory.resolve(originalRequest)
        }
        val method = originalRequest.method()
        val targetPath = originalRequest.targetPath()
        val params = originalRequest.params()
        val urlExtra = originalRequest.urlExtra()
        val headers = originalRequest.headersExtra()
        val xRequestId = UUID.randomUUID().toString()
        // Builds a new descriptor instead of changing the original, and returns it in an
        // already-resolved promise, so the interceptor adds no asynchronous wait.
        return PromiseFactory.resolve<NetworkRequest>(
            RequestDescriptor(
                method,
                targetPath,
                params,
                urlExtra,
                headers.putString("X-Request-ID", xRequestId),
                originalRequest.encoding()
            )
        )
    }
}
