/*
 * Fills its bounds with a linear gradient whose direction comes from an angle in degrees. On each
 * bounds change it sizes the gradient vector from the angle's slope, picks a start corner by
 * quadrant and installs a repeating LinearGradient on the paint. Draw only fills the rectangle, so
 * no gradient shows until bounds are first set.
 */
package app.shader

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import kotlin.math.absoluteValue
import kotlin.math.max

/**
 * colors and colorPositions go to LinearGradient as parallel arrays of equal length.
 */
class LinearGradientDrawable(
    angle: Float,
    private val colors: List<Int>,
    private val colorPositions: List<Float>
) : GradientDrawableBase() {

    /**
     * Kotlin's % keeps the sign of the input, so the stored angle is shifted into [0, 360), e.g. 450
     * becomes 90 and -30 becomes 330.
     */
    private val angle = ((angle % 360) + 360) % 360
    /**
     * Absolute tangent of the angle measured from 90 degrees; for example, 120 gives tan 30°,
     * about 0.577, and 90 or 270 give 0.
     */
    private val slope = kotlin.math.tan(Math.toRadians((this.angle - 90).toDouble())).absoluteValue.toFloat()

    private companion object

    // Extent of the gradient vector along each axis for the current angle.
    private fun computeEndpoints(width: Float, height: Float): Pair<Float, Float> {
        var dX = width
        var dY = height

        when {
            angle == 90f || angle == 270f -> dY = 0f
            angle == 0f || angle == 180f -> dX = 0f
            // With a 100 by 100 box at 120 degrees, slope 0.577 gives xEnd = 100 + 0.577 × (100 −
            // 57.7), about 124.4, and yEnd about 71.8.
            slope < 1f -> {
                val xEnd = dX + slope * (dY - slope * dX)
                val yEnd = xEnd * slope
                dX = xEnd
                dY = yEnd
            }

            slope > 1f -> {
                val yEnd = dY + ((dX - dY / slope) / slope)
                val xEnd = yEnd / slope
                dX = xEnd
                dY = yEnd
            }

            else -> {
                dX = max(dX, dY)
                dY = dX
            }
        }

        return dX to dY
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(boundsF, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val width = boundsF.width()
        val height = boundsF.height()
        val (dX, dY) = computeEndpoints(width, height)

        var x0 = boundsF.left
        var y0 = boundsF.top
        val x1: Float
        val y1: Float

        // The gradient starts at the corner chosen by the angle's quadrant.
        when {
            // From 0 to 90 the gradient starts bottom-left and heads up and right. From 90 to 180
            // it starts top-left and heads down, and the other half mirrors these from the right
            // edge.
            angle < 90f -> {
                y0 += height
                x1 = x0 + dX
                y1 = y0 - dY
            }

            angle < 180f -> {
                x1 = x0 + dX
                y1 = y0 + dY
            }

            angle < 270f -> {
                x0 += width
                x1 = x0 - dX
                y1 = y0 + dY
            }

            else -> {
                x0 += width
                y0 += height
                x1 = x0 - dX
                y1 = y0 - dY
            }
        }

        paint.shader = LinearGradient(
            x0, y0, x1, y1, colors.toIntArray(), colorPositions.toFloatArray(), Shader.TileMode.REPEAT
        )
    }
}
