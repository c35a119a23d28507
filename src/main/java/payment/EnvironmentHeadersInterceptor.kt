package payment

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

/**
 * Tells the mobile backend how the client was set up: whether the payer's token is to be
 * exchanged anew (PaymentSdkFactory passes forceExchange here), the caller's tag when it gave one,
 * and the JSON content type when enableContentHeader is true.
 */
class EnvironmentHeadersInterceptor(
    private val forceExchange: Boolean,
    private val tag: String?,
    private val enableContentHeader: Boolean?,
) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        val headers = originalRequest.headersExtra()
            .putString(MobileBackendHeaders.FORCE_EXCHANGE, forceExchange.toString())
            .putOptString(MobileBackendHeaders.TAG, tag)
        if (enableContentHeader == true) {
            headers.putString(MobileBackendHeaders.CONTENT_TYPE, "application/json")
        }
        return Promises.resolve(originalRequest.withHeaders(headers))
    }
}
