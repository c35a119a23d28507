/*
 * Manages a growable pool of subscriber slots under a lock on this object. Allocation reuses or
 * creates a slot, found by a wrapping scan from nextIndex. Freeing releases the slot and resumes
 * the continuations it hands back. The optional subscription-count flow is updated only after the
 * lock is released.
 */
package flow.collect

import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    protected var slots: Array<S?>? = null
        private set

    protected var subscriptCount = 0
        private set

    private var nextIndex = 0
    private var counter: SubscriptionCount? = null

    /**
     * Created lazily under the lock, starting from the current subscriber count.
     */
    fun asSubscriptionCount(): StateFlow<Int> = synchronized(this) {
        counter ?: SubscriptionCount(subscriptCount).also { counter = it }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        var slots: Array<S?>
        val (res, newSubscriptCount) = synchronized(this) {
            slots = this.slots ?: newSlotArray(2).also { this.slots = it }
            // The array starts at 2 and doubles once the count reaches its size: the third
            // subscriber grows it to 4, keeping the old slots and adding nulls.
            if (subscriptCount >= slots.size) this.slots = slots.copyOf(slots.size * 2).also { slots = it }
            var index = nextIndex
            var slot: S
            // The scan wraps to 0 at the end of the array and creates missing slots as it goes.
            while (true) {
                slot = slots[index] ?: newSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }
            // The next search starts just past the slot taken.
            nextIndex = index
            subscriptCount++
            slot to counter
        }
        newSubscriptCount?.update(1)
        return res
    }

    protected abstract fun newSlot(): S
    protected abstract fun newSlotArray(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val (resumes, newSubscriptCount) = synchronized(this) {
            subscriptCount--
            nextIndex = if (subscriptCount == 0) 0 else nextIndex
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this) to counter
        }
        // Continuations are resumed outside the lock.
        for (cont in resumes) cont?.resume(Unit)
        newSubscriptCount?.update(-1)
    }
}
