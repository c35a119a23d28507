/*
 * Frame layout that passes Layouts.ixriVoContent to inflate2 on construction; the JvmOverloads
 * constructor forwards both the default style attribute and the style resource to FrameLayout.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia.ui.counter_offers

import coreres.Layouts
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.ui.util.inflate2

internal class IxriVoContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate2(Layouts.ixriVoContent)
    }
}
