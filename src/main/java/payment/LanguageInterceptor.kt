package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.RequestDescriptor
import java.util.Locale

/**
 * The first of PaymentClient's interceptors: the merchant's service token, the payer's exchanged
 * OAuth token (asked anew for every request, so a dropped token is exchanged again), the user's
 * language and the device id (PaymentSdkFactory passes the analytics device id here).
 */
class LanguageInterceptor(
    private val exchangeToken: () -> Promise<ExchangeToken?>,
    private val serviceToken: String,
    private val deviceId: String?,
) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // A failed exchange fails the request: the backend would refuse it without the token.
        return exchangeToken().then { token ->
            originalRequest.withHeaders(
                originalRequest.headersExtra()
                    .putString(MobileBackendHeaders.SERVICE_TOKEN, serviceToken)
                    .putOptString(MobileBackendHeaders.AUTHORIZATION, token?.token?.let { MobileBackendHeaders.oauth(it) })
                    .putString(MobileBackendHeaders.LANGUAGE, Locale.getDefault().toLanguageTag())
                    .putOptString(MobileBackendHeaders.DEVICE_ID, deviceId)
            )
        }
    }
}

/** The request with other headers; method, path, parameters, URL extras and encoding stay. */
internal fun NetworkRequest.withHeaders(headers: JsonObject): NetworkRequest = RequestDescriptor(
    method(),
    targetPath(),
    params(),
    urlExtra(),
    headers,
    encoding()
)
