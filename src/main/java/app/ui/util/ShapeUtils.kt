package app.ui.util

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The drawable clipped to a rounded rectangle of its bounds.
 */
fun Drawable.applyConnerRadius(cornerRadius: Float): Drawable = RoundedClipDrawable(this, cornerRadius)

/**
 * A ripple of the given color over the drawable; its mask has the same corners, so the ripple
 * stays inside them.
 */
fun Drawable.createRipple(@ColorInt rippleColor: Int, cornerRadius: Float): Drawable {
    val radii = FloatArray(8) { cornerRadius }
    val mask = ShapeDrawable(RoundRectShape(radii, null, null))
    return RippleDrawable(ColorStateList.valueOf(rippleColor), this, mask)
}

/**
 * The color a theme attribute holds; 0 when the theme does not set it.
 */
@ColorInt
fun View.resolveColorAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}

private class RoundedClipDrawable(drawable: Drawable, private val cornerRadius: Float) : DrawableWrapper(drawable) {
    private val path = Path()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        path.reset()
        path.addRoundRect(RectF(bounds), cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
