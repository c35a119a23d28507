/*
 * Turns a UriProvider into a BridgeInterceptor through its origin publisher and a
 * PreparingUriFetcher, and declares default ports per scheme.
 */
package portmap

import app.endpoints.UriProvider
import app.origin.asOriginPublisher
import app.uri.PreparingUriFetcher
import payment.interceptor.BridgeInterceptor

public fun UriProvider.buildRequest(): BridgeInterceptor {
    return BridgeInterceptor.create(fetcher = PreparingUriFetcher(this@buildRequest.asOriginPublisher()))
}

private val DEFAULT_PORTS = mapOf("http" to 80, "https" to 443)
