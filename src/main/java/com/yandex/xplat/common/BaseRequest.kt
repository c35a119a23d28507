package com.yandex.xplat.common

/**
 * A request that names its path, method, params and encoding, with no extra query values or
 * headers of its own (interceptors add those).
 */
abstract class BaseRequest : NetworkRequest {
    abstract fun path(): String

    override fun targetPath(): String = path()

    override fun urlExtra(): JsonObject = JsonObject()

    override fun headersExtra(): JsonObject = JsonObject()
}
