/*
 * Keeps the latest value passed to onEvent and hands it to handlePending in a launched coroutine.
 * This happens at once while active, otherwise on the next onStart, and onReset drops the value.
 */
package app.slab

import kotlinx.coroutines.launch

abstract class AbstractSlabViewModel : SlabBase(), app.AppListener {
    private var pendingValue: Any? = null

    // Hands the pending value over once, then clears it.
    private fun resumePending() {
        launch {
            pendingValue?.let {
                handlePending(it)
                // Clears only if no newer value arrived while handlePending was suspended, so a
                // later event is not lost.
                if (pendingValue === it) pendingValue = null
            }
        }
    }

    abstract suspend fun handlePending(it: Any)

    override fun onStart() {
        super.onStart()
        if (pendingValue != null) {
            resumePending()
        }
    }

    override fun onEvent(value: Any?) {
        pendingValue = value
        if (isActive) {
            resumePending()
        }
    }

    override fun onReset() {
        super.onReset()
        pendingValue = null
    }
}
