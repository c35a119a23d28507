package com.yandex.passport.common.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The SDK's common progress spinner: a [FancyProgressBar] of two short arcs.
 */
class CommonSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FancyProgressBar(context, attrs, defStyleAttr, defStyleRes) {

    init {
        arcRanges = getShortArcRanges()
    }
}
