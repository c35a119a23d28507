/*
 * Draws a sliding indicator dot. Callers push progress, dot radius and width through the setters,
 * then calculateRect turns them into one rectangle that slides away from x by up to dotRadius.
 * Position, colours and radius come from the style and ignore the index, and only the latest
 * progress is kept.
 */
package indicator.drawer

import android.graphics.RectF
import params.Coordinates
import params.ItemStyle
import params.StyleParams

internal class SliderDrawer(
    private val styleParams: StyleParams
) : IndicatorDrawer {

    private var progress: Float = 0f
    private var dotRadius: Float = 0f
    private var dotWidth: Float = 0f

    /**
     * Computed once; a Scaled style shifts its centre by offset on both axes.
     */
    private val coordinates: Coordinates = when (val itemStyle = styleParams.itemStyle) {
        is ItemStyle.Fixed -> itemStyle.coordinates
        is ItemStyle.Scaled -> itemStyle.center.copy(
            x = itemStyle.center.x + itemStyle.offset,
            y = itemStyle.center.y + itemStyle.offset,
        )
    }
    /**
     * Reused by every calculateRect call, so callers always get the same mutable instance back.
     */
    private val rect: RectF = RectF()

    override fun getCoordinates(index: Int): Coordinates = coordinates

    override fun getActiveColor(index: Int): Int = styleParams.itemStyle.activeColor

    override fun setProgress(index: Int, progress: Float) {
        this.progress = progress
    }

    override fun setDotRadius(radius: Float) {
        this.dotRadius = radius
    }

    override fun setDotWidth(width: Float) {
        this.dotWidth = width
    }

    override fun getInactiveColor(index: Int): Int = styleParams.itemStyle.inactiveColor

    override fun getRadius(index: Int): Float = styleParams.itemStyle.radius

    /**
     * A dotWidth of 0 falls back to the style width. Example, left-to-right, with x=100,
     * dotRadius=10, width=8 and progress=0.5: left=100+5-4=101 and right=100+5+4=109, so the width
     * stays 8 for progress 0..1; above 1 only left moves. The edges are then shifted, not resized,
     * into 0..maxX, with the maxX check last.
     */
    override fun calculateRect(x: Float, y: Float, maxX: Float, isRtl: Boolean): RectF {
        val width = if (dotWidth == 0f) styleParams.sizes.dotSize.width else dotWidth
        if (isRtl) {
            rect.left = x - (progress * dotRadius).coerceAtMost(dotRadius) - ((width / 2).toFloat())
            rect.right =
                x - ((dotRadius * progress).coerceAtLeast(0f)) + ((width / 2).toFloat())
        } else {
            rect.left =
                x + ((dotRadius * progress).coerceAtLeast(0f)) - ((width / 2).toFloat())
            rect.right = x + (progress * dotRadius).coerceAtMost(dotRadius) + ((width / 2).toFloat())
        }

        rect.top = y - ((styleParams.sizes.dotSize.height / 2).toFloat())
        rect.bottom = (y + (styleParams.sizes.dotSize.height / 2).toFloat())

        if (rect.left < 0f) {
            rect.offset(-rect.left, 0f)
        }
        if (rect.right > maxX) {
            rect.offset(-(rect.right - maxX), 0f)
        }

        return rect

    }
}
