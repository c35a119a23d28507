/*
 * Provides a LinearLayoutCompat holding the payment error buttons, with its content inflated from
 * CommonLayouts.paymentErrorButtonsView when the view is constructed.
 */
package com.yandex.plus.pay.ui.common.internal.error.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import commonlayouts.CommonLayouts
import viewbinding.inflateLayout

internal class PaymentErrorButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayoutCompat(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Inflation happens in init, so the buttons exist right after construction.
     */
    init {
        inflateLayout(CommonLayouts.paymentErrorButtonsView)
    }
}
