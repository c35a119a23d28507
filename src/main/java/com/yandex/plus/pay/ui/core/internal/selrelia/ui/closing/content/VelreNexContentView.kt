/*
 * Frame layout that passes Layouts.velreNexContent to inflate2 when built and turns off child and
 * padding clipping, so its children may draw outside its bounds and padding.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia.ui.closing.content

import coreres.Layouts
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.ui.util.inflate2

internal class VelreNexContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate2(Layouts.velreNexContent)

        clipChildren = false
        clipToPadding = false
    }
}
