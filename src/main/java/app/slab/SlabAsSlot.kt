/*
 * Binds a slab Argument to its view as a BundleArgument. moveTo another slab fetches that slab's
 * slot, notifies the one-shot move listener with the target and its payload, and marks this slot
 * moved.
 */
package app.slab

import android.view.View
import app.argument.Argument
import app.argument.BundleArgument

class SlabAsSlot(private val currentSlab: Argument, private val currentView: View) : BundleArgument {
    private var listener: ((Argument, Any?, BundleArgument) -> Unit)? = null
    private var moved = false

    override fun setOnMoveListener(listener: (Argument, Any?, BundleArgument) -> Unit) {
        this.listener = listener
    }

    override val isMoved: Boolean
        get() = moved

    override fun moveTo(slab: Argument): BundleArgument {
        // Moving to the current slab returns this slot without notifying or marking it moved.
        if (slab === currentSlab) return this
        val slot = currentSlab.slotFor(slab) as SlabAsSlot
        listener?.invoke(slab, slab.payload(), slot)
        listener = null
        moved = true
        return slot
    }

    override val view: View
        get() {
            // Throws IllegalStateException when the view has no parent.
            checkNotNull(currentView.parent)
            return currentView
        }
}
