/*
 * Adds an X-USER-UUID header to outgoing requests that lack one, fetching the value asynchronously
 * from the supplied provider. Requests that already carry the header pass through unchanged. If
 * the provider fails or yields null, the request keeps its original headers.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.RequestDescriptor

class UuidInterceptor(private val uuidProvider: () -> Promise<String?>): NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // An existing header is never replaced, and in that case the provider is not called.
        val hasUuidHeader: Boolean = originalRequest.headersExtra().findString("X-USER-UUID") != null
        return if (!hasUuidHeader) {
            uuidProvider().then(
                {
                    RequestDescriptor(
                        originalRequest.method(),
                        originalRequest.targetPath(),
                        originalRequest.params(),
                        originalRequest.urlExtra(),
                        addUuidHeader(originalRequest.headersExtra(), it),
                        originalRequest.encoding()
                    )
                },
                {
                    // When the provider fails, the request is sent as it was.
                    originalRequest
                }
            )
        } else {
            Promises.resolve(originalRequest)
        }
    }

    private fun addUuidHeader(
        headers: JsonObject,
        uuid: String?,
    ): JsonObject {
        if (uuid != null) {
            headers.putString("X-USER-UUID", uuid)
        }
        return headers
    }
}
