package app.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import app.ui.util.resolveColorAttr
import resources.AttrIds

/**
 * The kit's progress bar (ComponentViewFactory puts it in place of "ProgressBar" tags): its
 * indicator takes the theme's fill color, as ShapedButton's solid background does. A theme without
 * that color keeps the platform tint.
 */
class ShapedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        val fillColor = resolveColorAttr(AttrIds.fillColor)
        if (fillColor != 0) {
            val tint = ColorStateList.valueOf(fillColor)
            indeterminateTintList = tint
            progressTintList = tint
        }
    }
}
