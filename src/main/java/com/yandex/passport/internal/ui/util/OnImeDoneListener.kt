/*
 * Runs the callback only for the keyboard's Done action and reports that action as handled; any
 * other action returns false, so the text view's default handling continues.
 */
package com.yandex.passport.internal.ui.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class OnImeDoneListener(private val listener: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener()
            return true
        }

        return false
    }

}
