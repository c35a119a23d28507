package app.network

import okhttp3.OkHttpClient

/**
 * Makes the SDK's OkHttp clients; a caller's builder, when given, is the base its settings and
 * interceptors come from.
 */
interface ClientFactory {
    fun createClient(builder: OkHttpClient.Builder?): OkHttpClient
}
