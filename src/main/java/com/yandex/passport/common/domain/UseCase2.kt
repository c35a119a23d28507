package com.yandex.passport.common.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Base of the SDK's use cases: one step of work run on the dispatcher the use case is built
 * with. What the step throws is not caught here; it reaches the caller of [execute].
 *
 * A use case overrides its step as [run], or as [doWork] (an older name of the same step), or
 * overrides [execute] itself (then no dispatcher is applied).
 */
abstract class UseCase2<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    open suspend fun execute(params: P): R = withContext(dispatcher) { run(params) }

    suspend operator fun invoke(params: P): R = execute(params)

    protected open suspend fun run(params: P): R = doWork(params)

    protected open suspend fun doWork(params: P): R =
        throw UnsupportedOperationException("${javaClass.name} overrides none of its steps")
}
