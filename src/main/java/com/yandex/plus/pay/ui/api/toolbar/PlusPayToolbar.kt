/*
 * Provides the pay UI toolbar as a ConstraintLayout whose children come from the
 * ToolbarLayouts.plusPayToolbar layout, inflated when the view is constructed.
 */
package com.yandex.plus.pay.ui.api.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import toolbarlayouts.ToolbarLayouts
import viewbinding.inflateLayout

internal class PlusPayToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        inflateLayout(ToolbarLayouts.plusPayToolbar)
    }
}
