/*
 * Converts between InternalRequest and the platform Request: toPlatformRequest fills a fresh
 * builder through applyRequest, and toInternalRequest reads a Request back.
 */
package net.rentarex

import android.net.Uri
import app.headers.addRequestHeaders
import app.headers.toHeaders
import requests.InternalRequest
import network.NetworkContentType
import net.jalvovia.core.Request
import okhttp3.RequestBody

fun Request.Builder.applyRequest(request: InternalRequest): Request.Builder {
    return apply {
        url(request.uri.toString())
        addRequestHeaders(request.headers)
        // The body must be an okhttp RequestBody or null, otherwise this cast throws
        // ClassCastException.
        method(
            method = request.method.value,
            body = request.body as RequestBody?,
        )
    }
}

fun Request.toInternalRequest(): InternalRequest {
    // With no body, or a body that has no content type, the default content type is used.
    return InternalRequest(
        uri = Uri.parse(url.toString()),
        headers = headers.toHeaders(),
        method = InternalRequest.Method.parse(method),
        contentType = body?.contentType()?.let { NetworkContentType.parse(it.toString()) }
            ?: NetworkContentType.defaultValue(),
        body = body,
    )
}

fun InternalRequest.toPlatformRequest(): Request {
    return Request.Builder().applyRequest(this).build()
}
