package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import kotlinx.serialization.KSerializer
import okhttp3.Request

/**
 * What every backend request is made with: dispatchers, the reply reporter, the HTTP call and the
 * factory that gives the environment's base url.
 */
internal class BackendCallDependencies(
    val coroutineDispatchers: CoroutineDispatchers,
    val backendReporter: BackendReporter,
    val okHttpRequestUseCase: OkHttpRequestUseCase,
    val requestFactory: RequestFactory,
)

/**
 * One backend request with a typed reply [R]: the request is built by [build] from the params,
 * the JSON reply is read by its "status" and a known error code is thrown as BackendErrorException.
 */
internal class BackendCall<R>(
    dependencies: BackendCallDependencies,
    resultSerializer: KSerializer<R>,
    private val build: (Any) -> Request,
) : BaseBackendRequest(
    dependencies.coroutineDispatchers,
    dependencies.backendReporter,
    dependencies.okHttpRequestUseCase,
    SerializedResponseTransformer(resultSerializer, BackendErrors.serializer()),
    BackendResultTransformer(),
) {
    override fun createRequest(params: Any): Request = build(params)

    @Suppress("UNCHECKED_CAST")
    suspend fun call(params: Any): Result<R> = executeLocal(params).map { it as R }
}
