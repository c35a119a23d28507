package com.yandex.xplat.common

import okhttp3.OkHttpClient

/**
 * Sets up TLS on the OkHttp client a DefaultNetwork builds (NetworkConfig.sslContextCreator).
 */
interface SslContextCreator : HttpClientConfigurator {
    companion object {
        /** The testing stand's set-up (TrustAllSslConfigurator) when isTesting, else the platform's own. */
        fun forEnvironment(isTesting: Boolean): SslContextCreator {
            val configurator: HttpClientConfigurator? = if (isTesting) TrustAllSslConfigurator() else null
            return object : SslContextCreator {
                override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder =
                    configurator?.configure(httpBuilder) ?: httpBuilder
            }
        }
    }
}
