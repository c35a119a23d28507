package com.yandex.xplat.common

/**
 * Turns a request into the request to send (adds headers, tokens...), possibly after async work.
 */
interface NetworkInterceptor {
    fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest>
}
