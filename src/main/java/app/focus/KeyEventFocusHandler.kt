/*
 * Routes back key presses from an owner view to an optional BackCallback. It uses the view's
 * KeyEvent.DispatcherState so that onBack fires only after a full press and release that was not
 * cancelled. The host forwards key events to onKeyEvent and window focus changes to
 * onWindowFocusChanged. Setting a callback, calling refreshFocus or gaining window focus makes the
 * view focusable and requests focus, so the view can receive the keys. With no callback, every
 * event returns false and focus is left alone.
 */
package app.focus

import android.view.KeyEvent
import android.view.View

class KeyEventFocusHandler(private val mOwnerView: View) {

    private var callback: BackCallback? = null

    interface BackCallback {

        /**
         * Called when a tracked back key press has been released.
         *
         * @return *true* if the event was consumed, *false* otherwise.
         */
        fun onBack(): Boolean
    }

    fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        val callback = callback
        if (callback == null || keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }

        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Only the first down event starts tracking and is consumed; auto-repeat downs
                // fall through and return false.
                if (event.repeatCount == 0) {
                    event.startDispatcherTracking()
                    return true
                }
            }
            KeyEvent.ACTION_UP -> {
                // handleUpEvent must run before the isTracking check, because it marks the up
                // event as tracked when it matches the tracked down. If the view has no dispatcher
                // state, nothing is tracked and onBack never fires.
                event.handle()
                if (event.isTracking && !event.isCanceled) {
                    return callback.onBack()
                }
            }
        }
        return false
    }

    fun refreshFocus() {
        updateFocus()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            updateFocus()
        }
    }

    fun setCallback(cb: BackCallback?) {
        callback = cb
        updateFocus()
    }

    private fun KeyEvent.startDispatcherTracking() {
        mOwnerView.keyDispatcherState?.startTracking(this, this@KeyEventFocusHandler)
    }

    private fun KeyEvent.handle() {
        mOwnerView.keyDispatcherState?.handleUpEvent(this)
    }

    /**
     * Focus is requested only while a callback is set and the window has focus. If the view is not
     * shown but still holds focus, focus is moved upward from the root view instead.
     */
    private fun updateFocus() {
        if (callback != null && mOwnerView.hasWindowFocus()) {
            with(mOwnerView) {
                isFocusable = true
                isFocusableInTouchMode = true
                when {
                    mOwnerView.isShown -> requestFocus()
                    mOwnerView.hasFocus() -> rootView?.requestFocus(View.FOCUS_UP)
                }
            }
        }
    }
}
