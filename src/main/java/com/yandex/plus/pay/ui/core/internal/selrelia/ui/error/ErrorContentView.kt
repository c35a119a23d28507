/*
 * Frame layout that passes Layouts.errorContent to inflate2 on construction and adds nothing else.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia.ui.error

import coreres.Layouts
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.util.inflate2

internal class ErrorContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate2(Layouts.errorContent)
    }
}
