/*
 * Network interceptor that returns a copy of each outgoing request with client headers taken from
 * AppInfo, leaving every other part of the request as it was.
 */
package payment

import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest

public class ClientInfoInterceptor(
    private val appInfo: AppInfo
) : NetworkInterceptor {

    private fun addClientHeaders(headers: JsonObject): JsonObject {
        // X-Client-Version is added with putOptString and X-Client-App with putString.
        return headers
            .putOptString("X-Client-Version", appInfo.version)
            .putString("X-Client-App", appInfo.packageName)
    }

    public override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // The arguments take the original request's method, path, params, url extras, headers and
        // encoding in that order; only the headers differ.
        val newRequest = RequestDescriptor(
            originalRequest.method(),
            originalRequest.targetPath(),
            originalRequest.params(),
            originalRequest.urlExtra(),
            addClientHeaders(originalRequest.headersExtra()),
            originalRequest.encoding())
        return Promises.resolve(newRequest)
    }
}
