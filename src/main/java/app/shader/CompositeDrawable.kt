/*
 * Stacks several gradient drawables into one; later list entries paint over earlier ones.
 */
package app.shader

import android.graphics.Canvas
import android.graphics.Rect

internal class CompositeDrawable(private val drawables: List<GradientDrawableBase>) : GradientDrawableBase() {

    override fun draw(canvas: Canvas) {
        drawables.forEach { it.draw(canvas) }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Each child gets the composite's exact bounds.
        drawables.forEach { it.bounds = bounds }
    }
}
