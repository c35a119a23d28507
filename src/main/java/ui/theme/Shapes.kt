/*
 * Turns PlusColor values into drawables with corner radii. Solid colors become ColorDrawables.
 * Gradient models become linear or radial gradient drawables, and toDrawable turns that list into
 * one GradientDrawableBase. applyRadii then gets the result and the four radii. Double values from
 * the models are converted to floats for the drawables.
 */
package ui.theme

import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.color.GradientModel
import app.color.PlusColor
import app.shader.GradientDrawableBase
import app.shader.LinearGradientDrawable
import app.shader.RadialGradientDrawable
import app.shader.toDrawable
import app.ui.util.applyRadii

private fun createColorDrawable(color: Int) = ColorDrawable(color)

/**
 * Uses the same radius for all four corners.
 */
fun PlusColor.toDrawable(radius: Float): Drawable = toDrawableWithRadii(radius, radius, radius, radius)

fun PlusColor.toDrawableWithRadii(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): Drawable {
    // The branches cover both PlusColor subtypes and pick the base drawable before any rounding.
    val baseDrawable = when (this) {
        is PlusColor.SolidColor -> createColorDrawable(color)
        is PlusColor.Gradient -> gradients.toShapeList()
    }
    return applyRadii(baseDrawable, topLeft, topRight, bottomRight, bottomLeft)
}

/**
 * The linear branch passes the angle as a float. The radial branch converts its center and focus
 * pairs to PointF. In both branches the color positions become floats.
 */
private fun GradientModel.toShape(): GradientDrawableBase = when (this) {
    is GradientModel.LinearGradientModel -> LinearGradientDrawable(
        angle = angle.toFloat(),
        colors = colors,
        colorPositions = colorPositions.toFloatList()
    )
    is GradientModel.RadialGradientModel -> RadialGradientDrawable(
        center = center.toPointF(),
        focus = focus.toPointF(),
        colors = colors,
        colorPositions = colorPositions.toFloatList()
    )
}

/**
 * Converts each model in list order, then passes the list to toDrawable.
 */
fun List<GradientModel>.toShapeList(): GradientDrawableBase = map { it.toShape() }.toDrawable()

private fun List<Double>.toFloatList() = map { it.toFloat() }

/**
 * The first value of the pair becomes x and the second becomes y, so (0.5, 0.25) gives
 * PointF(0.5f, 0.25f).
 */
private fun Pair<Double, Double>.toPointF() = PointF(first.toFloat(), second.toFloat())

// Solid colors give their value, gradients the first color of their first gradient; anything else gives 0.
fun PlusColor?.getColor(): Int = when (this) {
    is PlusColor.SolidColor -> color
    is PlusColor.Gradient -> gradients.first().colors.first().toInt()
    else -> 0
}
