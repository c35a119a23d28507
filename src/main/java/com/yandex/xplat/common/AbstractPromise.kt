/*
 * Implements promise chaining on top of a CompletableFuture that holds a Result, either a Value or
 * an Error. Each addHandler or addFlatteningHandler call creates a new Deferred on the given
 * executor, registers a completion callback on the future that runs on that executor, records the
 * child promise in chained and returns it. When the future completes, a companion helper reads the
 * Result and resolves the child with the handler's output, hands the error to onRejected, or
 * rejects the child with the error. Any throwable along the way is mapped through ErrorMapper and
 * rejects the child.
 */
package com.yandex.xplat.common

import java.util.concurrent.CompletableFuture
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
         * The handler here returns a Promise, so the child settles only when that inner promise
         * settles, taking over its value or error. Without onRejected, an Error result is passed
         * to the child unchanged.
         */
        private fun <T: Any?, R> chainResolved(promise: AbstractPromise<T>,
                                               onResolved: (T) -> Promise<R>,
                                               p: Deferred<R>,
                                               onRejected: ((StorageException) -> Promise<R>)?) {
            if (promise.isRejected) {
                @Suppress("UNCHECKED_CAST") //handled by catch block
                try {
                    // get does not wait here because the callback runs only after completion; if
                    // the future was completed exceptionally, get throws and the catch turns that
                    // into a rejection.
                    val result = promise.future.get()
                    if (result is Result.Value) {
                        onResolved(result.value as T).then(
                            { p.resolve(it) },
                            { p.reject(it) }
                        )
                        return
                    }
                    if (result is Result.Error) {
                        if (onRejected != null) {
                            onRejected(result.error).then(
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
         * Handler outputs resolve the child directly, so a value returned by onRejected turns a
         * rejection into a resolved child; exceptions thrown by either handler reject the child
         * through ErrorMapper.
         */
        private fun <T: Any?, R> chainMapped(promise: AbstractPromise<T>,
                                             p: Deferred<R>,
                                             onResolved: (T) -> R,
                                             onRejected: ((StorageException) -> R)?) {
            if (promise.isRejected) {
                @Suppress("UNCHECKED_CAST") //handled by catch block
                try {
                    val result = promise.future.get()
                    if (result is Result.Value) {
                        p.resolve(onResolved(result.value as T))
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
     * Child promises created by the handler methods, in the order they were added.
     */
    private val chained = mutableListOf<AbstractPromise<*>>()
    /**
     * Taken from a shared atomic counter, so promises created concurrently still get distinct ids.
     */
    private val id: Int = idCounter.getAndIncrement()

    protected val future = CompletableFuture<Result>()

    protected fun executorService2(): ExecutorService {
        return executorService
    }

    override fun <R> addFlatteningHandler(executorWrapper: ExecutorWrapper, onResolved: (T) -> Promise<R>,
                                            onRejected: ((StorageException) -> Promise<R>)?): Promise<R> {
        this.chainedFlag = true
        val p = Defers.create<R>(executorWrapper)
        // whenCompleteAsync also schedules the callback when the future is already complete, so a
        // handler added after settlement still runs on executorWrapper.
        future.whenCompleteAsync({ _, _ ->
            chainResolved(this, onResolved, p, onRejected)
        }, executorWrapper)
        chained.add(p.promise() as AbstractPromise<*>)
        return p.promise()
    }

    override fun <R> addHandler(executorWrapper: ExecutorWrapper, onResolved: (T) -> R,
                                  onRejected: ((StorageException) -> R)?): Promise<R> {
        this.chainedFlag = true
        val p = Defers.create<R>(executorWrapper)
        future.whenCompleteAsync({ _, _ ->
            chainMapped(this, p, onResolved, onRejected)
        }, executorWrapper)
        chained.add(p.promise() as AbstractPromise<*>)
        return p.promise()
    }

    /**
     * True once the future has completed, whether with a Value or an Error.
     */
    override val isRejected: Boolean
        get() = future.isDone

    protected fun isChained(): Boolean {
        return chainedFlag
    }
}
