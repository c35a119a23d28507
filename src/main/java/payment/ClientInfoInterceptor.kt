package payment

import com.yandex.xplat.common.S0_2
import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.t0_2

/**
 * Adds the client version and app name headers to every outgoing request, taken from the AppInfo
 * given at construction.
 */
public class ClientInfoInterceptor(
    private val appInfo: AppInfo
) : NetworkInterceptor {

    private fun addClientHeaders(headers: JsonObject): JsonObject {
        return headers
            .A("X-Client-Version", appInfo.version)
            .A("X-Client-App", appInfo.app)
    }

    public override fun c(originalRequest: t0_2): Promise {
        // The request is rebuilt with every original part passed through; only the headers gain
        // the client entries.
        val newRequest = S0_2(
            originalRequest.method(),
            originalRequest.b(),
            originalRequest.d(),
            originalRequest.a(),
            addClientHeaders(originalRequest.c()),
            originalRequest.encoding())
        return f0_2.m(newRequest)
    }
}
