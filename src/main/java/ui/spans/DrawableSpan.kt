/*
 * Replaces a text range with a drawable, placed in the line by bottom, baseline or center
 * alignment and optionally tinted with the paint color. The drawable is mutated at construction
 * and given its intrinsic size if its bounds are empty. Draw positions it from those bounds, and
 * getSize returns their width, optionally changing the font metrics so the line fits the drawable.
 */
package ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

open class DrawableSpan(
    drawable: Drawable,
    private val alignment: Int = ALIGN_BOTTOM,
    private val adjustMetrics: Boolean = false,
    private val tintEnabled: Boolean = false
) : ReplacementSpan() {

    /**
     * Mutating first lets setTint change only this drawable, not other drawables that share its
     * constant state.
     */
    private fun Drawable.prepare() = mutate().also {
        if (it.bounds.isEmpty) it.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    private var drawable = drawable.prepare()

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.save()
        val height = drawable.bounds.height()
        // Vertical offset of the drawable relative to the line top
        val offset = when (alignment) {
            // With top 0, bottom 40 and a 24-pixel-high drawable, the offset is 16, which puts the
            // drawable flush with the line bottom; an unknown alignment draws at the line top.
            ALIGN_BOTTOM -> (bottom - top) - height
            ALIGN_BASELINE -> y - top - height
            ALIGN_CENTER -> (bottom - top) / 2 - height / 2
            else -> 0
        }
        if (tintEnabled) drawable.setTint(paint.color)
        canvas.translate(x, (top + offset).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int,
        end: Int, fontMetrics: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        fontMetrics?.also {
            paint.getFontMetricsInt(it)
            if (adjustMetrics) when (alignment) {
                ALIGN_BOTTOM -> it.top = it.bottom - bounds.height()
                ALIGN_BASELINE -> it.top = -bounds.height()
                ALIGN_CENTER -> {
                    it.top = it.ascent / 2 - bounds.height() / 2
                    it.bottom = it.ascent / 2 + bounds.height() / 2
                }
            }
        }
        return bounds.width()
    }

    companion object {
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
    }
}
