package com.yandex.xplat.common

/**
 * An HTTP request as the xplat network layer builds it: method, path, parameters, extra query
 * values and headers, and how the parameters are encoded.
 */
interface NetworkRequest {
    fun method(): HttpMethod
    fun targetPath(): String
    fun params(): JsonObject
    fun urlExtra(): JsonObject
    fun headersExtra(): JsonObject
    fun encoding(): RequestEncoding
}
