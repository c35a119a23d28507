/*
 * Null-tolerant wrappers around Android accessibility calls; each method does nothing when given a
 * null view.
 */
package com.yandex.passport.internal.ui

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

object AccessibilityHelper {

    fun announce(view: View?, message: CharSequence) {
        if (view != null) {
            view.announceForAccessibility(message)
        }
    }

    /**
     * Sends an accessibility-focused event first, then speaks the view's current text, so screen
     * readers move to the view before reading it.
     */
    fun announceText(view: TextView?) {
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
        if (view != null) {
            view.announceForAccessibility(view.text)
        }
    }

    fun notifyContentChanged(view: View?) {
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        }
    }

    /**
     * Asks the accessibility service to focus the view, then emits the matching focused event for
     * listeners.
     */
    fun focusAndAnnounce(view: View?) {
        if (view != null) {
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }
}
