/*
 * Picks a request factory from the encoding kind, JSON or URL form, and has it build the body from
 * the params.
 */
package com.yandex.xplat.common

object RequestBodies {
val bodylessMethods = setOf("GET", "HEAD", "DELETE")

fun buildBody(jsonSerializer: JsonSerializer, encoding: RequestEncoding, method: HttpMethod, params: JsonObject): RequestData {
    val factory: RequestFactory = when (encoding.kind()) {
        EncodingKind.json -> RequestFactory.JsonRequestFactory(jsonSerializer)
        // Only the form factory is given the HTTP method.
        EncodingKind.url -> RequestFactory.FormRequestFactory(method, jsonSerializer)
    }
    return factory.buildRequest(params)
}
}
