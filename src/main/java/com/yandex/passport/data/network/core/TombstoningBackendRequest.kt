/*
 * Runs a request through the base pipeline and, when it succeeds, tombstones the returned master
 * token's value under this request's source, then passes the same result on.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.OkHttpRequestUseCase

internal abstract class TombstoningBackendRequest(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: BackendReporter,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
    private val source: String,
) : BaseBackendRequest(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {

    override suspend fun executeLocal(httpRequest: Any): Result<Any?> {
        val result = super.executeLocal(httpRequest)

        // onSuccess runs only for a success; its value must be a MasterToken, or the cast throws
        // ClassCastException out of this method rather than into the Result.
        result.onSuccess {
            val token = (it as MasterToken).value
            masterTokenTombstoneManager.tombstone(token, source)
        }

        // The same Result comes back, so callers still receive the token.
        return result
    }
}
