/*
 * Holds a NetworkRequest's method, path, params, URL extras, header extras and encoding. Each
 * getter returns its constructor argument as given, fixed at construction and never recomputed.
 */
package com.yandex.xplat.common

open class RequestDescriptor(
    private val _method: HttpMethod,
    private val _targetPath: String,
    private val _params: JsonObject,
    private val _urlExtra: JsonObject,
    private val _headersExtra: JsonObject,
    private val _encoding: RequestEncoding
) : NetworkRequest {

    override fun method(): HttpMethod = _method

    override fun targetPath(): String = _targetPath

    override fun params(): JsonObject = _params

    override fun urlExtra(): JsonObject = _urlExtra

    override fun headersExtra(): JsonObject = _headersExtra

    override fun encoding(): RequestEncoding = _encoding
}
