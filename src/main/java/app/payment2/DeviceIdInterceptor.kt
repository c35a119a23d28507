package app.payment2

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import payment.MobileBackendHeaders

/**
 * Gives each backend request the device id header when the request carries none: the id of this
 * process's installation run, the same on every request (the builders pass no context to read
 * another from).
 */
class DeviceIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(MobileBackendHeaders.DEVICE_ID) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(MobileBackendHeaders.DEVICE_ID, deviceId).build())
    }

    private companion object {
        val deviceId: String = UUID.randomUUID().toString()
    }
}
