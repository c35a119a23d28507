/*
 * Provides an accordion container: a ConstraintLayout whose content is inflated from
 * CommonLayouts.accordionView during construction.
 */
package com.yandex.plus.pay.ui.common.api.ui.view.accordion

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import commonlayouts.CommonLayouts
import viewbinding.inflateLayout

class AccordionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // The layout is inflated in init, so its child views exist as soon as any constructor
        // returns.
        inflateLayout(CommonLayouts.accordionView)
    }
}
