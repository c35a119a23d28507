/*
 * Converts between OkHttp responses and EngineResponse in both directions: asResponse builds a
 * fresh Response through applyResponse, while buildResponse maps back, with RequestConverter
 * translating the attached request each way.
 */
package network.mapping

import app.headers.addResponseHeaders
import app.headers.toHeaders
import engine.EngineResponse
import net.rentarex.RequestConverter
import okhttp3.Protocol
import okhttp3.Response
import net.jalvovia.core.ResponseBody

fun Response.Builder.applyResponse(response: EngineResponse): Response.Builder {
    request(RequestConverter.toPlatformRequest(response.request))
    // The protocol string comes from the status value; OkHttp's Protocol.get throws IOException
    // for an unrecognised string.
    protocol(Protocol.get(response.status.value))
    code(response.code)
    message(response.message)
    addResponseHeaders(response.headers)
    body(response.body as ResponseBody?)
    return this
}

fun Response.buildResponse(): EngineResponse {
    return EngineResponse(
        request = RequestConverter.toInternalRequest(request),
        status = EngineResponse.Status.parse(protocol.toString()),
        code = code,
        message = message,
        headers = headers.toHeaders(),
        body = body
    )
}

fun EngineResponse.asResponse(): Response {
    val builder = Response.Builder()
    builder.applyResponse(this)
    // OkHttp's build() needs request, protocol, code and message set, which applyResponse
    // supplies.
    return builder.build()
}
