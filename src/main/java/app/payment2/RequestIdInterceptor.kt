package app.payment2

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.PromiseFactory
import com.yandex.xplat.common.RequestChain
import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.RequestInterceptor
import java.util.UUID

class RequestIdInterceptor : RequestInterceptor {
    override fun intercept(originalRequest: RequestChain): Promise<RequestChain?> {
        // A request that already has X-Request-ID passes through unchanged, keeping the caller's
        // id.
        if (originalRequest.headers.contains("X-Request-ID")) {
            return PromiseFactory.resolvedPromise(originalRequest)
        }
        val method = originalRequest.method()
        val targetPath = originalRequest.targetPath
        val params = originalRequest.params
        val urlExtra = originalRequest.urlExtra
        val headers = originalRequest.headers
        // Each request without the header gets a fresh random UUID.
        val xRequestId = UUID.randomUUID().toString()
        // Rebuilds the descriptor with every other field copied from the original.
        return PromiseFactory.resolvedPromise(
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
