/*
 * Draws a worm-style indicator dot that stretches and then contracts. The setters store progress,
 * radius and width, and calculateRect moves the leading edge during the first half of progress and
 * the trailing edge during the second. Position, colours and radius come from the style regardless
 * of index.
 */
package indicator.drawer

import android.graphics.RectF
import params.Coordinates
import params.ItemStyle
import params.StyleParams

@Suppress("MagicNumber")
internal class WormDrawer(
    private val styleParams: StyleParams
) : IndicatorDrawer {

    private var progress: Float = 0f
    private var dotRadius: Float = 0f
    private var dotWidth: Float = 0f

    /**
     * Fixed once at construction; Scaled adds offset to both centre coordinates.
     */
    private val coordinates: Coordinates = when (val itemStyle = styleParams.itemStyle) {
        is ItemStyle.Fixed -> itemStyle.coordinates
        is ItemStyle.Scaled -> itemStyle.center.copy(
            x = itemStyle.center.x + itemStyle.offset,
            y = itemStyle.center.y + itemStyle.offset,
        )
    }

    /**
     * Shared by every call, so each returned rect is overwritten by the next calculateRect.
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
     * Example, left-to-right, with x=100, dotRadius=10 and width=8: progress 0.25 gives 96..109,
     * 0.5 gives 96..114 (width plus dotRadius), and 1 gives 106..114, back to width 8. RTL mirrors
     * this around x.
     */
    override fun calculateRect(x: Float, y: Float, maxX: Float, isRtl: Boolean): RectF {
        val width = if (dotWidth == 0f) styleParams.sizes.dotSize.width else dotWidth
        rect.top = y - ((styleParams.sizes.dotSize.height / 2).toFloat())

        if (isRtl) {
            rect.right =
                x - (dotRadius * (progress - 0.5f) * 2.0f).coerceAtLeast(0f) + ((width / 2).toFloat())
            rect.left = x - (progress * dotRadius * 2.0f).coerceAtMost(dotRadius) - ((width / 2).toFloat())
        } else {
            rect.right = x + (progress * dotRadius * 2.0f).coerceAtMost(dotRadius) + ((width / 2).toFloat())
            rect.left =
                x + (dotRadius * (progress - 0.5f) * 2.0f).coerceAtLeast(0f) - ((width / 2).toFloat())
        }

        rect.bottom = y + ((styleParams.sizes.dotSize.height / 2).toFloat())

        // Shifts, not resizes, the rect into 0..maxX; the maxX check runs last and wins if both
        // apply.
        if (rect.left < 0f) {
            rect.offset(-rect.left, 0f)
        }
        if (rect.right > maxX) {
            rect.offset(-(rect.right - maxX), 0f)
        }

        return rect
    }

}
