/*
 * Frame layout that passes Layouts.bottomSheetLoading to inflate2 when constructed; it takes no
 * default style attribute.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia.ui.common

import coreres.Layouts
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.util.inflate2

internal class BottomSheetLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate2(Layouts.bottomSheetLoading)
    }
}
