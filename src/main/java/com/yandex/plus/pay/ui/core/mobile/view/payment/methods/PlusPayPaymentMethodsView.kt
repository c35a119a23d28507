/*
 * Frame layout that inflates ToolbarStyles.paymentMethods into itself during construction;
 * JvmOverloads supplies the constructors used from XML and from code.
 */
package com.yandex.plus.pay.ui.core.mobile.view.payment.methods

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.util.inflate2
import layouts.ToolbarStyles

public class PlusPayPaymentMethodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflate2(ToolbarStyles.paymentMethods)
    }
}
