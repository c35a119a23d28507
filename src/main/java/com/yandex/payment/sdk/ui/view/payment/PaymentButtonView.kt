package com.yandex.payment.sdk.ui.view.payment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The kit's payment button, below a screen: a tap runs the screen's action only while enabled. */
class PaymentButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    /** Disabled: shown, but what the screen holds is not ready for its action yet. */
    sealed class State {
        object Disabled : State()
        object Enabled : State()
    }

    fun setState(state: State) {
        isEnabled = state == State.Enabled
    }
}
