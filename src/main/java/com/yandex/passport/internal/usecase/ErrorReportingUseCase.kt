/*
 * Base for use cases that report mapped errors and a loading flag beside their result. emitError
 * turns a Throwable into a DomikError on the errors flow, and LoadingScope sets loading to true
 * when created and back to false when closed.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class ErrorReportingUseCase<Params : Any, Response>(dispatcher: CoroutineDispatcher) :
    UseCase<Params, Response>(dispatcher) {
    /**
     * With no replay or buffer, emit waits until every current collector takes the error, and the
     * error is dropped when none is collecting.
     */
    protected val errors = MutableSharedFlow<DomikError>()
    protected val loading = MutableStateFlow(false)

    val loadingState: StateFlow<Boolean> = loading

    protected suspend fun emitError(errorMapper: ErrorMapper, e: Throwable) {
        errors.emit(errorMapper.exceptionToErrorCode(e))
    }

    inner class LoadingScope : Closeable {
        init {
            loading.value = true
        }

        override fun close() {
            loading.value = false
        }
    }
}
