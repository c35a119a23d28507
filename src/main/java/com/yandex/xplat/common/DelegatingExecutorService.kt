/*
 * Adapts an ExecutorWrapper to the ExecutorService interface by passing every call, unchanged, to
 * the wrapped delegate. The sealed base holds all the forwarding, and its two subclasses differ
 * only in how the delegate is built: DefaultExecutorService takes a single-thread executor unless
 * given another, and the Factory builds NamedExecutorService over a cached thread pool with named
 * threads. Lifecycle calls such as shutdown and awaitTermination also go to the delegate, so
 * shutting this service down shuts down the wrapped executor.
 */
package com.yandex.xplat.common

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

sealed class DelegatingExecutorService(val delegate: ExecutorWrapper) : ExecutorService {
    override fun execute(command: Runnable) {
        delegate.execute(command)
    }

    override fun shutdown() {
        delegate.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return delegate.shutdownNow()
    }

    override fun isShutdown(): Boolean {
        return delegate.isShutdown
    }

    override fun isTerminated(): Boolean {
        return delegate.isTerminated
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        return delegate.awaitTermination(timeout, unit)
    }

    override fun <T> submit(task: Callable<T>): Future<T> {
        return delegate.submit(task)
    }

    override fun <T> submit(task: Runnable, result: T): Future<T> {
        return delegate.submit(task, result)
    }

    override fun submit(task: Runnable): Future<*> {
        return delegate.submit(task)
    }

    override fun <T> invokeAll(tasks: MutableCollection<out Callable<T>>): MutableList<Future<T>> {
        return delegate.invokeAll(tasks)
    }

    override fun <T> invokeAll(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): MutableList<Future<T>> {
        return delegate.invokeAll(tasks, timeout, unit)
    }

    override fun <T> invokeAny(tasks: MutableCollection<out Callable<T>>): T {
        return delegate.invokeAny(tasks)
    }

    override fun <T> invokeAny(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): T {
        return delegate.invokeAny(tasks, timeout, unit)
    }

    class NamedExecutorService(executor: ExecutorWrapper) : DelegatingExecutorService(executor)

    /**
     * With no argument, tasks run one at a time in submission order on a single thread.
     */
    class DefaultExecutorService(executor: ExecutorWrapper = ExecutorWrapper.DefaultExecutor(Executors.newSingleThreadExecutor())) :
        DelegatingExecutorService(executor)

    companion object Factory {
        fun createNamed(name: String): NamedExecutorService {
            // Each new thread is named com.yandex.infra. followed by the given name, for example
            // com.yandex.infra.db for name db. The cached pool creates threads as needed and
            // reuses idle ones.
            return NamedExecutorService(ExecutorWrapper.SpecialtyExecutor(name, Executors.newCachedThreadPool { r -> Thread(r, "com.yandex.infra.$name") }))
        }
    }
}
