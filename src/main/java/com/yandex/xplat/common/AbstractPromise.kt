package com.yandex.xplat.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

internal abstract class AbstractPromise<T>(
    executorService: ExecutorWrapper
) : BasePromise<T>(
    executorService
) {

    companion object {
        private val idCounter = AtomicInteger(0)

        /**
         * Runs only once the future is done. A thrown get(), a failed cast, or a throwing handler
         * all reject p through ErrorMapper.
         */
        private fun <T: Any?, R> chainResolved(promise: AbstractPromise<T>,
                                               onResolved: (T) -> Promise<R>,
                                               p: SbpMethodsApi<R>,
                                               onRejected: ((Any?) -> Promise<R>)?) {
            if (promise.isRejected()) {
                @Suppress("UNCHECKED_CAST") //handled by catch block
                try {
                    val result = promise.future.get() as Result<T>
                    if (result is Result.Value) {
                        // The result of the returned promise, value or error, is forwarded to p.
                        onResolved(result.value).addHandler(
                            { p.resolve(it) },
                            { p.reject(it) }
                        )
                        return
                    }
                    if (result is Result.Error) {
                        if (onRejected != null) {
                            onRejected(result.error).addHandler(
                                { p.resolve(it) },
                                { p.reject(it) }
                            )
                        } else {
                            p.reject(result.error)
                        }
                        return
                    }
                } catch (e: Throwable) {
                    p.reject(ErrorMapper.map(e))
                }
            }
        }

        /**
         * Same flow as chainResolved, but handlers return plain values. A value returned by
         * onRejected resolves p rather than rejecting it.
         */
        private fun <T: Any?, R> chainMapped(promise: AbstractPromise<T>,
                                             p: SbpMethodsApi<R>,
                                             onResolved: (T) -> R,
                                             onRejected: ((Any?) -> R)?) {
            if (promise.isRejected()) {
                @Suppress("UNCHECKED_CAST") //handled by catch block
                try {
                    val result = promise.future.get() as Result<T>
                    if (result is Result.Value) {
                        p.resolve(onResolved(result.value))
                        return
                    }
                    if (result is Result.Error) {
                        if (onRejected != null) {
                            p.resolve(onRejected(result.error))
                            return
                        } else {
                            p.reject(result.error)
                            return
                        }
                    }
                } catch (e: Throwable) {
                    p.reject(ErrorMapper.map(e))
                }
            }
        }
    }

    private var chainedFlag = false

    /**
     * Holds every derived promise created from this one, in the order the handlers were added.
     */
    private val chained = mutableListOf<AbstractPromise<*>>()
    /**
     * Ids are unique per process because getAndIncrement is atomic; they start at 0.
     */
    private val id: Int = idCounter.getAndIncrement()

    protected val future: UserCredentials = UserCredentials.create()!!

    protected fun executorService2(): ExecutorService {
        return executorService
    }

    override fun <R> addFlatteningHandlerImpl(executorWrapper: ExecutorWrapper, onResolved: (T) -> Promise<R>,
                                            onRejected: ((Any?) -> Promise<R>)?): Promise<R> {
        // Set before the handler is registered, so isChained() already reports true while the
        // chain is pending.
        this.chainedFlag = true
        val p = Defers.create<R>(executorWrapper)
        // The continuation runs on the handler's executorWrapper, not on this promise's own
        // executor.
        future.onReady(executorWrapper) {
            chainResolved(this, onResolved, p, onRejected)
        }
        chained.add(p.promise() as AbstractPromise<*>)
        return p.promise()
    }

    override fun <R> addHandlerImpl(executorWrapper: ExecutorWrapper, onResolved: (T) -> R,
                                  onRejected: ((Any?) -> R)?): Promise<R> {
        this.chainedFlag = true
        val p = Defers.create<R>(executorWrapper)
        future.onReady(executorWrapper) {
            chainMapped(this, p, onResolved, onRejected)
        }
        chained.add(p.promise() as AbstractPromise<*>)
        return p.promise()
    }

    /**
     * This reports future.isDone, so the chain helpers proceed on any completion.
     */
    override fun isRejected(): Boolean {
        return future.isDone
    }

    protected fun isChained(): Boolean {
        return chainedFlag
    }
}
