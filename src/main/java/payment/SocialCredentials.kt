/*
 * Stamps each request this interceptor sees with the device it runs on, taking six LoginState
 * values and putting them into the request's extra headers under MobileBackendHeaders keys.
 */
package payment

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

/** Adds the device the client runs on (maker, model, OS, SDK level, screen size) to every request. */
class SocialCredentials(private val device: LoginState) : NetworkInterceptor {

    /**
     * Needs no asynchronous step, so it returns an already resolved promise; the new values are
     * added alongside the request's existing extra headers.
     */
    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // The device values are read from LoginState at each call, not at construction.
        return Promises.resolve(
            originalRequest.withHeaders(
                originalRequest.headersExtra()
                    .putString(MobileBackendHeaders.DEVICE_MANUFACTURER, device.manufacturer)
                    .putString(MobileBackendHeaders.DEVICE_MODEL, device.model)
                    .putString(MobileBackendHeaders.OS_VERSION, device.osVersion)
                    .putString(MobileBackendHeaders.SDK_VERSION, device.sdkVersion)
                    .putString(MobileBackendHeaders.SCREEN_WIDTH, device.screenWidth)
                    .putString(MobileBackendHeaders.SCREEN_HEIGHT, device.screenHeight)
            )
        )
    }
}
