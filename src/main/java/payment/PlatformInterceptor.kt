package payment

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

/**
 * Adds the platform token (PaymentSdkFactory gives the app secret) to every request of the payment
 * and binding clients; a null token adds nothing.
 */
class PlatformInterceptor(private val platformToken: String?) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        val token = platformToken ?: return Promises.resolve(originalRequest)
        return Promises.resolve(
            originalRequest.withHeaders(originalRequest.headersExtra().putString(MobileBackendHeaders.PLATFORM_TOKEN, token))
        )
    }
}
