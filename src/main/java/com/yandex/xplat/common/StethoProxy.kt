package com.yandex.xplat.common

/**
 * A debugging hook on the OkHttp client a DefaultNetwork builds (NetworkConfig.stethoProxy):
 * adds its own interceptors to the builder.
 */
interface StethoProxy : HttpClientConfigurator
