package com.yandex.xplat.common

import okhttp3.OkHttpClient

/**
 * Adjusts the OkHttp client builder (TLS, timeouts...) before the client is built.
 */
interface HttpClientConfigurator {
    fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder
}
