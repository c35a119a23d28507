package httpengine

import app.hosts.HostProvider
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Sends the GraphQL client's calls over [okHttpClient] to the host [hostProvider] gives at the time
 * of each call (the rest of the url stays).
 */
class HostAwareHttpEngine(
    private val okHttpClient: OkHttpClient,
    private val hostProvider: HostProvider,
) : Call.Factory {
    override fun newCall(request: Request): Call {
        val host = hostProvider.host()
        if (host.isEmpty() || host == request.url.host) return okHttpClient.newCall(request)
        return okHttpClient.newCall(request.newBuilder().url(request.url.newBuilder().host(host).build()).build())
    }
}
