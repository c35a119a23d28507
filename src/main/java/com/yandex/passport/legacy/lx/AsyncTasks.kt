package com.yandex.passport.legacy.lx

/** Background work of the legacy interactions: each task runs on a thread of its own. */
object AsyncTasks {

    /** Starts [work] on a new thread; cancelling interrupts it. */
    @JvmStatic
    fun execute(work: Runnable): Cancellable {
        val thread = Thread(work, "passport-async-task").apply { start() }
        return object : Cancellable {
            override fun cancel() = thread.interrupt()
        }
    }

    /** [execute] for the Kotlin interactions' lambdas. */
    fun executeAsync(work: () -> Unit): Cancellable = execute(work)
}
