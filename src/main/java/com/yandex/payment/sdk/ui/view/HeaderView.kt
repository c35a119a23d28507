package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.midalor.skazbuka.R

/**
 * The kit's screen header, placed in a screen's layout above its content (the SBP screen's
 * layout/constraint_sbp.xml): the screen's title and its close button.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title = TextView(context)
    private val closeButton = TextView(context).apply { setText(R.string.paymentsdk_exit) }

    init {
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton)
    }

    fun setTitleText(text: CharSequence?) {
        title.text = text
        title.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** Shows the close button, whose click goes to [onClose], or hides it. */
    fun setCloseButton(show: Boolean, onClose: () -> Unit) {
        closeButton.visibility = if (show) View.VISIBLE else View.GONE
        closeButton.setOnClickListener { onClose() }
    }
}
