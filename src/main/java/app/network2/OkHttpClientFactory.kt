/*
 * Builds the SDK's OkHttpClient. It copies settings from an optional caller builder, then sets
 * protocols, timeouts, its own dispatcher and the interceptor chain. Application interceptors run
 * once per call, and ErrorLoggingInterceptor is added first, so it wraps OfflineModeInterceptor
 * and sees what it throws. Network interceptors run in the order added for each network request,
 * so the logger sees the User-Agent header.
 */
package app.network2

import analytics4.NetworkLogger
import app.network.ClientFactory
import app.network.interceptors.OfflineModeInterceptor
import app.network.interceptors.OfflineModeProvider
import app.network.interceptors.UserAgentInterceptor
import log.TaggedLogger
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class OkHttpClientFactory(
    private val sdkVersion: String,
    private val logger: TaggedLogger,
    private val networkDiagnostic: NetworkLogger,
    private val offlineModeProvider: OfflineModeProvider,
) : ClientFactory {
    override fun createClient(builder: OkHttpClient.Builder?): OkHttpClient {
        // Building the caller's builder and copying the result leaves that builder untouched.
        // Interceptors it already had stay in place, ahead of those added below.
        val client = builder?.build()?.newBuilder() ?: OkHttpClient.Builder()

        // The cached pool grows threads on demand, while the dispatcher limits running calls to 32
        // in total and 8 per host. Each createClient call makes its own pool.
        val executorService = Executors.newCachedThreadPool()
        val dispatcher = Dispatcher(executorService)
        dispatcher.maxRequests = 32
        dispatcher.maxRequestsPerHost = 8

        return client
            .protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(ErrorLoggingInterceptor(logger))
            .addInterceptor(OfflineModeInterceptor(offlineModeProvider))
            .addNetworkInterceptor(UserAgentInterceptor("PlusPaySDK-$sdkVersion"))
            .addNetworkInterceptor(createLoggingInterceptor(logger))
            .addNetworkInterceptor(NetworkDiagnosticInterceptor(networkDiagnostic))
            .build()
    }
}
