/*
 * Wraps a ProgressBar from the layout that init hands to inflate2 and exposes that bar's progress
 * as an Int property. The bar is found only on the first read or write of progress, after
 * construction has finished.
 */
package com.yandex.plus.pay.ui.common.api.ui.view

import commonres.ProgressIds
import commonres.ProgressLayout
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.util.LazyValue
import app.ui.util.ViewBindingException
import app.ui.util.inflate2

public class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Looked up on first access; a view of the wrong type is reported with the property name
    private val progressBar: ProgressBar by LazyValue { property ->
        try {
            findViewById<View>(ProgressIds.progressBar) as ProgressBar
        } catch (e: ClassCastException) {
            throw ViewBindingException(property, e)
        }
    }

    /**
     * Reads and writes go straight to the bar, so the value keeps whatever range and clamping
     * ProgressBar applies.
     */
    var progress: Int
        get() {
            return progressBar.progress
        }
        set(value) {
            progressBar.progress = value
        }

    init {
        inflate2(ProgressLayout.progress)
        // These two lines let children draw past this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        tag = "com.yandex.plus.pay.ui.common.api.ui.view.ProgressView"
    }

    public companion object
}
