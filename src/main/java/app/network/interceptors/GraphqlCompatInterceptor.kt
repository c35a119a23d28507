/*
 * Adds a fixed header to every outgoing request, replacing any earlier value under that name,
 * before passing it down the chain.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class GraphqlCompatInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("X-Yandex-Plus-Graphql-Apollo-Compatible", "true")
            .build()
        return chain.proceed(request)
    }
}
