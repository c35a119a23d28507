/*
 * Base for gradient drawables: keeps an anti-aliased paint and a float copy of the bounds that
 * subclasses read when drawing.
 */
package app.shader

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

abstract class GradientDrawableBase : Drawable() {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    protected val boundsF: RectF
        get() = rect

    /**
     * Alpha and color filters are ignored, and opacity is always reported as opaque.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(filter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        rect.set(bounds)
    }
}
