package app.network5

import app.http.ContextAwareHttpClient
import okhttp3.OkHttpClient

interface HttpClientFactory : okhttp3.a_2.a_3 {
    suspend fun execute2(request: Any): Any?

    companion object {
        // Either context may be null. The builder is supplied as a function rather than as a built
        // instance.
        fun create(
            clientContext: ClientContext?,
            otherClientContext: ClientContext?,
            getOkHttpClientBuilder: () -> OkHttpClient.Builder
        ): HttpClientFactory {
            return ContextAwareHttpClient(clientContext, otherClientContext, getOkHttpClientBuilder)
        }
    }
}
