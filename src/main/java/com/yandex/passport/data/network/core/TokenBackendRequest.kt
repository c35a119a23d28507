/*
 * Base for requests that take TokenRequestParams: it runs the request through the shared base
 * pipeline and, only after a successful result, tombstones the master token for the request's uid
 * under this request's source tag.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.OkHttpRequestUseCase

internal abstract class TokenBackendRequest(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: BackendReporter,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
    private val source: String
) : BaseBackendRequest(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {

    /**
     * The untyped entry point casts to TokenRequestParams, so any other argument throws
     * ClassCastException.
     */
    override suspend fun executeLocal(httpRequest: Any): Result<Any?> =
        execute(httpRequest as TokenRequestParams)

    protected open suspend fun execute(requestParams: TokenRequestParams): Result<Any?> {
        // super.executeLocal calls the base implementation, not the override above, so this does
        // not recurse.
        val result = super.executeLocal(requestParams)

        // A failed result leaves the tombstone manager untouched and is returned as is.
        if (result.isSuccess) {
            masterTokenTombstoneManager.tombstone(requestParams.uid, source)
        }

        return result
    }
}
