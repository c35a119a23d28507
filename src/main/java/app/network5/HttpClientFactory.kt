/*
 * Declares an OkHttp call factory that can also run a suspending callback against a context.
 * create builds the ContextAwareHttpClient implementation from two optional interceptors and an
 * OkHttpClient.Builder supplier.
 */
package app.network5

import app.http.ContextAwareHttpClient
import app.network.ContextInterceptor as ClientContext
import okhttp3.OkHttpClient

interface HttpClientFactory : okhttp3.Call.Factory {
    fun <T> execute(context: Any, callback: suspend (Any) -> T): T

    companion object {
        fun create(
            clientContext: ClientContext?,
            otherClientContext: ClientContext?,
            getOkHttpClientBuilder: () -> OkHttpClient.Builder
        ): HttpClientFactory {
            return ContextAwareHttpClient(clientContext, otherClientContext, getOkHttpClientBuilder)
        }
    }
}
