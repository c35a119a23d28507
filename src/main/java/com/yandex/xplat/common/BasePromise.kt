package com.yandex.xplat.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

abstract class BasePromise(
    protected val executorService: ExecutorWrapper
): Kromise() {
    companion object {
        val pool = PlatformParamsProvider()

        /**
         * Resolves with the inputs' values in input order, or rejects when any input rejects. An
         * empty list resolves at once with an empty list, since the latch starts at zero.
         */
        fun all(on: ExecutorWrapper, promises: List<Kromise>): Kromise {
            // Wraps each value, since the concurrent map cannot hold nulls
            class ResolvedValue(val value: Any?)

            // The copy keeps later changes to the caller's list from shifting indices or the latch
            // count.
            val promisesCopy = promises.toList()
            val map = ConcurrentHashMap<Int, ResolvedValue>()
            val latch = CountDownLatch(promisesCopy.size)

            return promise(on) { resolve, reject ->
                promisesCopy.forEachIndexed { index, item ->
                    (item as BasePromise).observe { result ->
                        when (result) {
                            is Result.Value -> map[index] = ResolvedValue(result.value)
                            is Result.Error -> reject(result.error)
                        }
                        // Counted on both outcomes, so the wait below ends once every input has
                        // settled.
                        latch.countDown()
                    }
                }

                /**
                 * Blocks the thread running this body until then.
                 */
                latch.await()
                if (!(this as BasePromise).isRejected) {
                    // Looking results up by position keeps input order, whatever order the inputs
                    // settled in.
                    resolve(promisesCopy.indices.map { map[it]!!.value }.toMutableList())
                }
            }
        }
    }

    protected abstract val isRejected: Boolean

    private fun observe(function: (Result<Any?>) -> Unit) = addHandler(
        onResolved = {
            function(Result.Value(it))
        },
        onRejected = {
            function(Result.Error(it))
        }
    )

    override fun then(
        onResolved: (Any?) -> Any?,
        onRejected: (StorageException) -> Any?
    ): Kromise {
        return addHandler(onResolved = onResolved, onRejected = onRejected)
    }

    /**
     * The identity handler passes values through unchanged.
     */
    override fun `catch`(onRejected: (StorageException) -> Any?): Kromise {
        return addHandler(
            onResolved = {
                it
            },
            onRejected = onRejected
        )
    }

    override fun done(onRejected: (StorageException) -> Any?) {
        addHandler(onResolved = {}, onRejected = onRejected)
    }

    /**
     * onFinally runs on both paths, then the original value or error is passed on, so the chain
     * keeps its outcome.
     */
    override fun finally(onFinally: () -> Unit): Kromise {
        return addFlatteningHandler(onResolved = {
            onFinally()
            resolved(it)
        }, onRejected = {
            onFinally()
            rejected(it)
        })
    }

    override fun flatThen(onResolved: (Any?) -> Any?, onRejected: (StorageException) -> Any?): Kromise {
        return addFlatteningHandler(onResolved = onResolved, onRejected = onRejected)
    }

    override fun flatCatch(onRejected: ((StorageException) -> Any?)): Kromise {
        return addFlatteningHandler(onResolved = { resolved(it) }, onRejected = onRejected)
    }

    override fun flatMap(onResolved: (Any?) -> Any?): Kromise {
        return addFlatteningHandler(onResolved = onResolved)
    }

    override fun map(onResolved: (Any?) -> Any?): Kromise {
        return addHandler(onResolved = onResolved)
    }

    abstract fun addFlatteningHandler(executor: ExecutorWrapper = executorService.unwrap(),
                                             onResolved: (item: Any?) -> Any?,
                                             onRejected: ((error: StorageException) -> Any?)? = null): Kromise

    abstract fun addHandler(executor: ExecutorWrapper = executorService.unwrap(),
                                    onResolved: (item: Any?) -> Any?,
                                    onRejected: ((error: StorageException) -> Any?)? = null): Kromise
}
