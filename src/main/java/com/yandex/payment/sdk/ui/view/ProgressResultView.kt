package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.midalor.skazbuka.R

/**
 * The kit's progress panel: a spinner with the step's text and an exit button, whose click goes to
 * the callback the screen sets (PaymentContinueFragment asks to confirm leaving the payment).
 */
class ProgressResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** What the panel shows. */
    sealed class State {
        /** A step in progress: its text (a string resource) and whether the exit button shows. */
        class Loading(val text: Int, val showExit: Boolean = true) : State()
    }

    private val progress = ProgressBar(context)
    private val message = TextView(context)
    private val exitButton = TextView(context).apply { setText(R.string.paymentsdk_exit) }

    init {
        orientation = VERTICAL
        addView(progress)
        addView(message)
        addView(exitButton)
    }

    fun setState(state: State) {
        when (state) {
            is State.Loading -> {
                progress.visibility = View.VISIBLE
                message.setText(state.text)
                exitButton.visibility = if (state.showExit) View.VISIBLE else View.GONE
            }
        }
    }

    fun setExitButtonCallback(callback: () -> Unit) {
        exitButton.setOnClickListener { callback() }
    }
}
