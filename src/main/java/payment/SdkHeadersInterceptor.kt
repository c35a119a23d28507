/*
 * Adds SDK identification headers to every outgoing network request. intercept rebuilds the
 * request as a RequestDescriptor that keeps the method, path, params, URL extras and encoding, and
 * extends its headers with the platform, the SDK version and the DivKit version. The DivKit
 * version is passed through putOptString, which takes a nullable value. The result resolves
 * immediately.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.RequestDescriptor

class SdkHeadersInterceptor(
    private val platform: Platform,
    private val version: String,
    private val divKitVersion: String?,
) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        return Promises.resolve(
            RequestDescriptor(originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                originalRequest.headersExtra().addHeaders(),
                originalRequest.encoding())
        )
    }

    private fun JsonObject.addHeaders(): JsonObject {
        // The platform header holds the platform's toString form.
        return this.putString("X-SDK-PLATFORM", platform.toString())
            .putString("X-SDK-VERSION", version)
            .putOptString("X-DivKit-Version", divKitVersion)
    }
}
