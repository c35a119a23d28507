/*
 * A ConstraintLayout that inflates the toolbar layout from ToolbarStyles when built; the
 * JvmOverloads constructor lets it be created from code or from XML attributes.
 */
package com.yandex.plus.pay.ui.core.mobile.view.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import styles.ToolbarStyles
import viewbinding.inflateLayout

public class PlusPayToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflateLayout(ToolbarStyles.plusPayToolbar)
    }
}
