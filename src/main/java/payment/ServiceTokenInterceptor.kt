package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.PlusScenarioModule
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.RequestInterceptor

internal class ServiceTokenInterceptor(private val serviceToken: String) : RequestInterceptor {

    /**
     * Every part of the request is copied unchanged except the headers, which gain the service
     * token; the promise resolves immediately.
     */
    override fun intercept(originalRequest: PlusScenarioModule): Promise {
        return Promises.resolve(
            RequestDescriptor(
                originalRequest.method(),
                originalRequest.getPath(),
                originalRequest.getParams(),
                originalRequest.getUrlParams(),
                addServiceToken(originalRequest.getHeaders()),
                originalRequest.encoding()
            )
        )
    }

    private fun addServiceToken(headers: JsonObject): JsonObject {
        return headers.putString("X-Service-Token", serviceToken)
    }
}
