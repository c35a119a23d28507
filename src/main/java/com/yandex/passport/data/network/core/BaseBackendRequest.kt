package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * One backend request: builds the HTTP request from its params, sends it, reports the reply and
 * turns it into the request's value. Any failure comes back as a failed Result.
 */
internal abstract class BaseBackendRequest(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val backendReporter: BackendReporter,
    private val okHttpRequestUseCase: OkHttpRequestUseCase,
    private val responseTransformer: ResponseTransformer,
    private val resultTransformer: ResultTransformer,
) {

    protected abstract fun createRequest(params: Any): Request

    open suspend fun executeLocal(httpRequest: Any): Result<Any?> = withContext(coroutineDispatchers.io) {
        try {
            val request = createRequest(httpRequest)
            val response = okHttpRequestUseCase.execute(request).getOrThrow()
            val result = responseTransformer.transform(response)
            backendReporter.reportResult(request, result)
            Result.success(resultTransformer.transform(httpRequest, result))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
