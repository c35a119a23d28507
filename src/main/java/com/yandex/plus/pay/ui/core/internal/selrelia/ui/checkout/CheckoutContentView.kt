/*
 * Frame layout whose only construction step hands Layouts.checkoutContent to inflate2; it adds no
 * fields, methods or behaviour of its own.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia.ui.checkout

import coreres.Layouts
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import app.ui.util.inflate2

internal class CheckoutContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate2(Layouts.checkoutContent)
    }
}
