package com.yandex.passport.internal.ui

import android.view.View
import android.widget.TextView

/**
 * Every method does nothing when the view is null.
 */
object AccessibilityHelper {

    fun announce(view: View?, message: CharSequence) {
        if (view != null) {
            view.announceForAccessibility(message)
        }
    }

    /**
     * Sends the event first, then announces the view's current text.
     */
    fun announceText(view: TextView?) {
        if (view != null) {
            view.sendAccessibilityEvent(32768)
        }
        if (view != null) {
            view.announceForAccessibility(view.text)
        }
    }

    fun notifyContentChanged(view: View?) {
        if (view != null) {
            view.sendAccessibilityEvent(2048)
        }
    }

    fun focusAndAnnounce(view: View?) {
        if (view != null) {
            view.performAccessibilityAction(64, null)
        }
        if (view != null) {
            view.sendAccessibilityEvent(32768)
        }
    }
}
