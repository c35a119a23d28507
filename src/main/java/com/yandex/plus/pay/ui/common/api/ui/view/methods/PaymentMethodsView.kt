/*
 * Provides a FrameLayout that inflates CommonLayouts.paymentMethodsView as its content.
 */
package com.yandex.plus.pay.ui.common.api.ui.view.methods

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import commonlayouts.CommonLayouts
import viewbinding.inflateLayout

/**
 * This is the only constructor, and it matches the XML inflation signature.
 */
class PaymentMethodsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflateLayout(CommonLayouts.paymentMethodsView)
    }
}
