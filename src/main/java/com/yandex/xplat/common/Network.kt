package com.yandex.xplat.common

/**
 * The transport under the payment clients: sends a request built by the xplat layer and answers
 * what came back, whatever its status. Only a failure to reach the server rejects.
 */
interface Network {
    fun execute(request: NetworkRequest): Promise<NetworkResponse>
}

/** The HTTP status code of a reply and its body as text (empty when there is none). */
class NetworkResponse(val code: Int, val body: String)
