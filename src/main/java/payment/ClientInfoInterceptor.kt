package payment

import com.yandex.xplat.common.S0_2
import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.j0_2
import com.yandex.xplat.common.m1_2
import com.yandex.xplat.common.q0_2
import com.yandex.xplat.common.t0_2

/**
 * Adds the client version and app name headers to every outgoing request, taken from the AppInfo
 * given at construction.
 */
public class ClientInfoInterceptor(
    private val appInfo: AppInfo
) : q0_2 {

    private fun addClientHeaders(headers: j0_2): j0_2 {
        return headers
            .A("X-Client-Version", appInfo.version)
            .A("X-Client-App", appInfo.app)
    }

    public override fun c(originalRequest: t0_2): m1_2 {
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
