/*
 * Builds an SSLContext around a TrustAllManager and installs its socket factory, together with
 * that same trust manager, on the OkHttp builder, which it then returns.
 */
package com.yandex.xplat.common

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

internal class TrustAllSslConfigurator : HttpClientConfigurator {
    private val trustManagers = arrayOf<TrustManager>(TrustAllManager())

    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        val sslContext = SSLContext.getInstance("SSL")
        sslContext?.let {
            // A null key manager array means no client certificate is offered during the
            // handshake.
            it.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = it.socketFactory
            // OkHttp needs the trust manager that backs the socket factory, so the same instance
            // given to init is passed.
            val trustManager = trustManagers[0] as X509TrustManager


            httpBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        }
        return httpBuilder
    }
}
