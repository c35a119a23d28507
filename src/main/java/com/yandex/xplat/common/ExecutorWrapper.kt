/*
 * Wraps an ExecutorService and forwards each ExecutorService method to it unchanged, so a wrapper
 * can be passed wherever an executor is expected. The nested subclasses add no behaviour of their
 * own and only mark which kind of executor is meant. unwrap relies on that mark to swap a
 * DefaultExecutor for the shared default executor from PromiseUtils, and returns any other wrapper
 * as it is.
 */
package com.yandex.xplat.common

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Because the constructor is private, only the nested subclasses can extend this class.
 */
abstract class ExecutorWrapper private constructor(private val delegate: ExecutorService):
    ExecutorService {

    class DefaultExecutor(executorService: ExecutorService): ExecutorWrapper(executorService)

    class BackgroundExecutor(executorService: ExecutorService): ExecutorWrapper(executorService)

    class SpecialtyExecutor(private val specialty: String, executorService: ExecutorService):
    ExecutorWrapper(executorService)

    override fun <T: Any?> invokeAll(tasks: Collection<Callable<T>>?): MutableList<Future<T>> {
        return delegate.invokeAll(tasks)
    }

    override fun <T: Any?> invokeAny(tasks: Collection<Callable<T>>?): T {
        return delegate.invokeAny(tasks)
    }

    override fun submit(task: Runnable?): Future<*> {
        return delegate.submit(task)
    }

    override fun <T: Any?> invokeAll(tasks: Collection<Callable<T>>?, timeout: Long, unit: TimeUnit?): MutableList<Future<T>> {
        return delegate.invokeAll(tasks, timeout, unit)
    }

    override fun <T: Any?> invokeAny(tasks: Collection<Callable<T>>?, timeout: Long, unit: TimeUnit?): T {
        return delegate.invokeAny(tasks, timeout, unit)
    }

    override fun <T: Any?> submit(task: Runnable?, result: T): Future<T> {
        return delegate.submit(task, result)
    }

    override fun <T: Any?> submit(task: Callable<T>?): Future<T> {
        return delegate.submit(task)
    }

    fun unwrap(): ExecutorWrapper {
        return if (this is DefaultExecutor) PromiseUtils.defaultExecutor() else this
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return delegate.awaitTermination(timeout, unit)
    }

    override fun execute(command: Runnable?) {
        return delegate.execute(command)
    }

    override fun isShutdown(): Boolean {
        return delegate.isShutdown()
    }

    override fun isTerminated(): Boolean {
        return delegate.isTerminated()
    }

    /**
     * Shutting down a wrapper shuts down the delegate it wraps, so other wrappers around the same
     * service stop as well.
     */
    override fun shutdown() {
        delegate.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return delegate.shutdownNow()
    }
}
