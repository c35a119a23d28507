/*
 * Rewrites the URI of each request through a UriPreparer, then forwards the rewritten request down
 * the chain.
 */
package app.uri

import app.network.result.Result
import payment.interceptor.Chain

/**
 * Prepares a uri before doing the actual request.
 */
class PreparingUriFetcher(private val uriPreparer: UriPreparer) : Chain {
    override suspend fun fetch(request: Chain.ChainRequest): Result {
        val uriRequest = request.request<UriRequest>()
        // The builder starts from the original URI, so the parts the preparer does not set are
        // kept, and preparer failures propagate before proceed.
        val uri = uriPreparer.toBuilder(uriRequest.uri).build()
        return request.proceed(uriRequest.copy(uri = uri))
    }
}
