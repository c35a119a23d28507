/*
 * Gives a LinearLayout the same per-corner rounded clipping as its FrameLayout counterpart. Corner
 * radii come from the RoundCornersLayout attributes when the view is built. Each size change
 * rebuilds the clip path for the current width and height, and draw applies that path before
 * anything is painted.
 */
package com.yandex.plus.home.feature.webviews.internal.layout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import res.ids.StyleableResIds
import app.ui.util.withStyledAttributes

internal class RoundCornersLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Fixed after construction; each unset radius attribute falls back to 0, so that corner stays
     * square.
     */
    private val cornerRadii = withStyledAttributes(
        set = attrs,
        attrs = StyleableResIds.RoundCornersLayout,
    ) {
        readCornerRadii(this)
    }

    private val clipPath = Path()

    // Radii in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left.
    private fun readCornerRadii(array: TypedArray): FloatArray {
        val topStart = array.getDimension(StyleableResIds.RoundCornersLayout_topStartRadius, 0f)
        val topEnd = array.getDimension(StyleableResIds.RoundCornersLayout_topEndRadius, 0f)
        val bottomStart = array.getDimension(StyleableResIds.RoundCornersLayout_bottomStartRadius, 0f)
        val bottomEnd = array.getDimension(StyleableResIds.RoundCornersLayout_bottomEndRadius, 0f)
        return floatArrayOf(
            topStart, topStart,
            topEnd, topEnd,
            bottomEnd, bottomEnd,
            bottomStart, bottomStart
        )
    }

    override fun draw(canvas: Canvas) {
        // Applying the clip first also trims the children and any background drawn by super.draw.
        canvas.clipPath(clipPath)
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resetting first keeps only the current bounds in the path rather than adding to the last
        // one.
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cornerRadii, Path.Direction.CW)
    }
}
