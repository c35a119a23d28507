/*
 * Wraps a TextPainter as a Drawable that draws one line of styled text centred in its current
 * bounds and shifted by the style's offsets.
 */
package ui.slider.text

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.yandex.div.internal.widget.slider.SliderTextStyle
import kotlin.math.abs

class TextDrawable(textStyle: SliderTextStyle) : Drawable() {

    private val style = textStyle
    private var painter = TextPainter(textStyle)
    private val bounds = RectF()

    /**
     * Text to be drawn.
     */
    fun setText(text: String) {
        painter.setText(text)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())
        painter.draw(canvas, bounds.centerX(), bounds.centerY())
    }

    /**
     * Font size plus the size of the vertical offset; for example, size 12 with offsetY -3 gives
     * 15.
     */
    override fun getIntrinsicHeight(): Int = (style.fontSize + abs(style.offsetY)).toInt()

    /**
     * Uses the width of the bounds copied during the last draw, so before the first draw this is
     * only the size of the horizontal offset.
     */
    override fun getIntrinsicWidth(): Int = (bounds.width() + abs(style.offsetX)).toInt()

    override fun setAlpha(alpha: Int) {
        // Do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Do nothing
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
