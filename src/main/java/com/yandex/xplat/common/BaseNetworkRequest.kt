package com.yandex.xplat.common

/**
 * A request of fixed path and parameters, with no extra query values or headers of its own
 * (interceptors add those).
 */
abstract class BaseNetworkRequest : NetworkRequest {
    abstract val path: String

    abstract val params: JsonObject

    override fun targetPath(): String = path

    override fun params(): JsonObject = params

    override fun urlExtra(): JsonObject = JsonObject()

    override fun headersExtra(): JsonObject = JsonObject()
}
