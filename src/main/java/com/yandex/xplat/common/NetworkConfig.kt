/*
 * Settings for building the network client: console logging, SSL context, OkHttp interceptors, a
 * Stetho proxy and custom DNS.
 */
package com.yandex.xplat.common

import okhttp3.Dns
import okhttp3.Interceptor

data class NetworkConfig(
    val isConsoleLoggingEnabled: Boolean,
    val sslContextCreator: SslContextCreator?,
    val interceptors: List<Interceptor> = emptyList(),
    val stethoProxy: StethoProxy? = null,
    val dns: Dns? = null,
)
