/*
 * Promise operations shared by concrete promise types, all routed through two abstract hooks:
 * addHandler, for callbacks that return a plain value, and addFlatteningHandler, for callbacks
 * that return another promise. Each chaining method only chooses which hook to call and what to do
 * on each path. When no executor is given, handlers run on the unwrapped executorService. The
 * companion's all waits for a list of promises and gathers their values in input order.
 */
package com.yandex.xplat.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

abstract class BasePromise<T>(
    protected val executorService: ExecutorWrapper
): Promise<T>() {
    companion object {
        fun all(on: ExecutorWrapper, promises: List<Promise<*>>): Promise<MutableList<Any?>> {
            // Wraps each value, since the concurrent map cannot hold nulls
            class ResolvedValue(val value: Any?)

            val promisesCopy = promises.toList()
            val map = ConcurrentHashMap<Int, ResolvedValue>()
            val latch = CountDownLatch(promisesCopy.size)

            // A CountDownLatch with one count per input holds the body until every input settles.
            // An empty list therefore resolves at once with an empty list.
            return PromiseUtils.promise(on) { resolve, reject ->
                promisesCopy.forEachIndexed { index, item ->
                    (item as BasePromise<*>).observe { result ->
                        when (result) {
                            is Result.Value -> map[index] = ResolvedValue(result.value)
                            is Result.Error -> reject(result.error)
                        }
                        latch.countDown()
                    }
                }

                latch.await()
                /**
                 * resolve is skipped after a rejection, because a rejected input left no entry at
                 * its index and the !! lookup below would then fail.
                 */
                if (!(this as BasePromise<*>).isRejected) {
                    resolve(promisesCopy.indices.map { map[it]!!.value }.toMutableList())
                }
            }
        }
    }

    protected abstract val isRejected: Boolean

    /**
     * Turns the two addHandler callbacks into a single callback that receives a tagged Result,
     * which is what all needs.
     */
    private fun observe(function: (Result) -> Unit) = addHandler(
        onResolved = {
            function(Result.Value(it))
        },
        onRejected = {
            function(Result.Error(it))
        }
    )

    override fun <R> then(
        onResolved: (T) -> R,
        onRejected: ((StorageException) -> R)?
    ): Promise<R> {
        return addHandler(onResolved = onResolved, onRejected = onRejected)
    }

    /**
     * On success the value passes through unchanged, so only the error path is replaced.
     */
    override fun `catch`(onRejected: (StorageException) -> T): Promise<T> {
        return addHandler(
            onResolved = {
                it
            },
            onRejected = onRejected
        )
    }

    /**
     * The handler's returned promise is discarded, so this call ends the chain.
     */
    override fun done(onRejected: (StorageException) -> Unit) {
        addHandler(onResolved = {}, onRejected = onRejected)
    }

    override fun finally(onFinally: () -> Unit): Promise<T> {
        // onFinally runs on both paths, then the same value or error is settled again through
        // PromiseFactory. The flattening handler makes the returned promise take that outcome.
        return addFlatteningHandler(onResolved = {
            onFinally()
            PromiseFactory.resolve(it)
        }, onRejected = {
            onFinally()
            PromiseFactory.reject<T>(it)
        })
    }

    override fun <R> flatThen(onResolved: (T) -> Promise<R>, onRejected: ((StorageException) -> Promise<R>)?): Promise<R> {
        return addFlatteningHandler(onResolved = onResolved, onRejected = onRejected)
    }

    override fun flatCatch(onRejected: ((StorageException) -> Promise<T>)): Promise<T> {
        return addFlatteningHandler(onResolved = { PromiseFactory.resolve(it) }, onRejected = onRejected)
    }

    override fun <R> flatMap(onResolved: (T) -> Promise<R>): Promise<R> {
        return addFlatteningHandler(onResolved = onResolved)
    }

    override fun <R> map(onResolved: (T) -> R): Promise<R> {
        return addHandler(onResolved = onResolved)
    }

    abstract fun <R> addFlatteningHandler(executor: ExecutorWrapper = executorService.unwrap(),
                                             onResolved: (item: T) -> Promise<R>,
                                             onRejected: ((error: StorageException) -> Promise<R>)? = null): Promise<R>

    abstract fun <R> addHandler(executor: ExecutorWrapper = executorService.unwrap(),
                                    onResolved: (item: T) -> R,
                                    onRejected: ((error: StorageException) -> R)? = null): Promise<R>
}
