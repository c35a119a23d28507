package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp interceptor that also gets the context of the execute block the call runs in (see
 * app.http.ContextAwareHttpClient); null lets the request go on unchanged.
 */
interface ContextInterceptor {
    fun process(context: Any, chain: Interceptor.Chain): Response?
}
