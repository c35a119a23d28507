/*
 * Runs suspend blocks one at a time and lets a new caller with equal or higher priority displace
 * the registered request. A caller first claims the current slot atomically and cancels the
 * displaced request's job. It then waits on the mutex until the previous block releases it.
 * Afterwards it clears the slot, but only if it still owns it.
 */
package animation

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * A mutex that manages mutually exclusive mutation of state, ensuring that only one mutation
 * block is running at a time.
 */
class PriorityMutex {
    private val current = AtomicReference<Request?>(null)
    private val mutex = Mutex()

    private fun tryAcquire(mutateRequest: Request) {
        var oldRequest: Request?
        do {
            oldRequest = current.get()
            // A strictly lower priority than the holder aborts here. Equal priority still wins,
            // because hasPriorityOver uses >=.
            if (oldRequest != null && !mutateRequest.hasPriorityOver(oldRequest)) {
                throw CancellationException("Current mutation had a higher priority")
            }
        } while (!current.compareAndSet(oldRequest, mutateRequest))
        oldRequest?.cancelJob()
    }

    /**
     * Executes mutation block [block] with priority [priority] mutually exclusive with other mutations
     */
    suspend fun <R> mutate(priority: MutatePriority = MutatePriority.Default, block: suspend () -> R) =
        coroutineScope {
            val mutateRequest = Request(priority, coroutineContext[Job]!!)
            tryAcquire(mutateRequest)
            mutex.lock()
            try {
                val result = block()
                // Clears the slot only if no newer request has replaced this one.
                current.compareAndSet(mutateRequest, null)
                result
            } catch (e: Throwable) {
                current.compareAndSet(mutateRequest, null)
                throw e
            } finally {
                mutex.unlock()
            }
        }

    private class Request(private val priority: MutatePriority, private val job: Job) {
        fun hasPriorityOver(other: Request) = this.priority >= other.priority

        fun cancelJob() {
            job.cancel(EventTracker())
        }
    }
}
