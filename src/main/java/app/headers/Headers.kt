/*
 * Converts between the app's Headers and OkHttp headers in both directions, copying every name and
 * value pair.
 */
package app.headers

import http.HeaderNames
import app.headers.Headers
import okhttp3.Headers as HttpHeaders
import okhttp3.Response as HttpResponse
import okhttp3.Request

fun HttpHeaders.Builder.addHeaders(
    headers: Headers
): HttpHeaders.Builder = apply {
    // Each value gets its own add call, so a name with several values becomes several header
    // lines.
    headers.names().forEach { name ->
        headers.values(name)?.forEach { value ->
            add(name.value, value)
        }
    }
}

fun Request.Builder.addHeaders(
    headers: Headers
): Request.Builder = apply {
    // Replaces any headers already set on the builder instead of merging with them.
    headers(HttpHeaders.Builder().addHeaders(headers).build())
}

fun HttpResponse.Builder.addHeaders(
    headers: Headers
): HttpResponse.Builder = apply {
    headers(HttpHeaders.Builder().addHeaders(headers).build())
}

fun HttpHeaders.toHeaders(): Headers = Headers().apply {
    for (name in this@toHeaders.names()) {
        // Names without any values are skipped.
        this@toHeaders.values(name).ifEmpty { null }?.let { values -> add(HeaderNames.Name.of(name), values) }
    }
}
