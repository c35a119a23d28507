/*
 * Draws either the span's own text or a fixed replacement string, then a diagonal stroke across
 * it. Draw measures the drawn text's bounds into a reused Rect and places the stroke from those
 * bounds, widened by the padding and shifted outward by the offset. getSize reserves the wider of
 * the original and replacement text widths.
 */
package ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ReplacementSpan

class UnderlineTextSpan(
    private val strokeWidth: Float,
    private val textColor: Int,
    private val overrideColor: Int? = null,
    private val underlineOffset: Float? = 2f,
    private val underlinePadding: Float? = 4f,
    private val text: String? = null
) : ReplacementSpan() {

    private val textBounds = Rect()

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // overrideColor affects only the text; the stroke is always drawn in textColor.
        overrideColor?.let { paint.color = it }
        if (this.text != null) {
            paint.getTextBounds(this.text, 0, this.text.length, textBounds)
            canvas.drawText(this.text, 0, this.text.length, x, y.toFloat(), paint)
        } else {
            paint.getTextBounds(text.toString(), start, end, textBounds)
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }
        paint.color = textColor
        paint.strokeWidth = strokeWidth
        // The stroke is drawn only when both padding and offset are non-null; with x 10, a bounds
        // left of 0 and padding 4, it starts at x 6.
        underlinePadding?.let { padding ->
            underlineOffset?.let { offset ->
                // Line from the lower left to the upper right of the text bounds
                canvas.drawLine(
                    textBounds.left + x - padding,
                    textBounds.bottom + y + offset,
                    x + textBounds.right + padding,
                    textBounds.top + y - offset,
                    paint
                )
            }
        }
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int,
        end: Int, fontMetrics: Paint.FontMetricsInt?
    ): Int {
        val measuredTextWidth = paint.measureText(text, start, end).toInt()
        val replacedText = this.text?.let { paint.measureText(it, 0, it.length).toInt() }
        return maxOf(replacedText ?: 0, measuredTextWidth)
    }
}
