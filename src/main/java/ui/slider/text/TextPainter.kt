/*
 * Measures a string once when it is set, then draws it centred on a given point, shifted by the
 * style's offsets.
 */
package ui.slider.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.yandex.div.internal.widget.slider.SliderTextStyle

class TextPainter(private val textStyle: SliderTextStyle) {

    private val bounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = textStyle.fontSize
        color = textStyle.textColor
        typeface = textStyle.fontWeight
        style = Paint.Style.FILL
    }

    private var text: String? = null
    private var halfTextWidth = 0f
    private var halfTextHeight = 0f

    /**
     * Draws nothing until text is set. With width 40, height 10, point (50, 30) and zero offsets,
     * the text starts at x 30 with its baseline at y 35.
     */
    fun draw(canvas: Canvas, x: Float, y: Float) {
        text?.let { text ->
            canvas.drawText(
                text,
                x - halfTextWidth + textStyle.offsetX,
                y + halfTextHeight + textStyle.offsetY,
                paint
            )
        }
    }

    fun setText(text: String?) {
        this.text = text
        paint.getTextBounds(text, 0, text?.length ?: 0, bounds)
        halfTextWidth = paint.measureText(this.text) / 2f
        // Half the bound height moves the baseline down, so the glyphs sit around the point.
        halfTextHeight = bounds.height() / 2f
    }
}
