/*
 * Drives an SMS resend button. Before the first click it only shows the resend text. After a
 * click, a main-thread runnable redraws the remaining seconds once a second until
 * resendAvailableAt passes, then restores the resend text and makes the button clickable again.
 * The callback fires only when a click lands after that time. The clicked flag can be carried
 * across recreation with saveState and restoreState, and cancelTimer stops a countdown that is
 * still running.
 */
package com.yandex.passport.internal.ui.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.annotation.StringRes
import com.yandex.passport.R

class ResendButtonController(
    private val button: Button,
    private val buttonClicked: () -> Unit
) {

    private var resendClicked = false

    /**
     * Epoch milliseconds, compared against System.currentTimeMillis. The initial 0 means resend is
     * already available, so a tick shows the plain resend text.
     */
    var resendAvailableAt = 0L
        private set

    @StringRes
    private val resendTextRes: Int = R.string.passport_sms_resend_button

    @StringRes
    private val placeholderTextRes: Int = R.string.passport_sms_resend_button_placeholder

    private val handler = Handler(Looper.getMainLooper())

    // Shows the remaining seconds once per second until resend becomes available
    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            if (resendAvailableAt <= now) {
                button.text = button.context.getString(resendTextRes)
                button.isClickable = true
            } else {
                // Integer division floors the value, so 4500 ms left shows "4".
                val seconds = ((resendAvailableAt - now) / 1000).toString()
                button.text = button.context.getString(placeholderTextRes, seconds)
                handler.postDelayed(this, 1000)
                button.isClickable = false
            }
        }
    }

    init {
        button.setOnClickListener {
            resendClicked = true;
            updateButton();
            // A click before the deadline only starts the countdown display; the callback is
            // skipped.
            if (resendAvailableAt < System.currentTimeMillis()) {
                buttonClicked();
            }
        }
    }

    fun cancelTimer() {
        handler.removeCallbacks(tick)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(SAVE_RESEND_BUTTON_CLICKED, resendClicked)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        resendClicked = savedInstanceState?.getBoolean(SAVE_RESEND_BUTTON_CLICKED, false) ?: false
    }

    fun setResendAvailableAt(resendAvailableAt: Long) {
        this.resendAvailableAt = resendAvailableAt
        updateButton()
    }

    fun updateButton() {
        if (!resendClicked) {
            button.setText(resendTextRes);
        } else {
            // Removing first keeps a single tick chain alive, so repeated calls don't stack posts
            // and speed up the countdown.
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    private companion object {
        const val SAVE_RESEND_BUTTON_CLICKED = "resend_button_clicked"
    }
}
