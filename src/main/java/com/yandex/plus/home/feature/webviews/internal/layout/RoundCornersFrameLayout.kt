/*
 * Clips a FrameLayout and everything it draws to a rectangle whose corners are rounded separately.
 * Radii are read once from the RoundCornersLayout attributes at construction. onSizeChanged then
 * rebuilds the path for the new bounds, and draw clips the canvas to it, so the shape follows
 * every resize.
 */
package com.yandex.plus.home.feature.webviews.internal.layout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import res.ids.StyleableResIds
import app.ui.util.withStyledAttributes

internal class RoundCornersFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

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
        // Each corner gets equal x and y radii, so a topStart of 12 puts 12, 12 in the first pair
        // and draws a circular arc. A missing attribute yields 0, which leaves that corner square.
        return floatArrayOf(
            topStart, topStart,
            topEnd, topEnd,
            bottomEnd, bottomEnd,
            bottomStart, bottomStart
        )
    }

    override fun draw(canvas: Canvas) {
        // Clipping before super.draw covers the background, the children and the foreground alike.
        canvas.clipPath(clipPath)
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without reset, the new rectangle would be added to the old one, and the clip would keep
        // the previous size.
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cornerRadii, Path.Direction.CW)
    }
}
