/*
 * A button whose background is built once, in the constructor. Styled attributes override defaults
 * taken from theme attributes and a dimension resource. Either a gradient drawable or a solid
 * color drawable is passed through applyConnerRadius and then createRipple, with the stroke color
 * used as the ripple color. Touches give a keyboard-tap haptic on press, and then normal button
 * handling runs.
 */
package app.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import app.ui.util.applyConnerRadius
import app.ui.util.createRipple
import app.ui.util.resolveColorAttr
import charts.ChartPalettes
import resources.AttrIds
import resources.DimenResources
import styling.ButtonStyleable

/**
 * A button with a rounded ripple background drawn over either a gradient or a solid fill,
 * configured through its styled attributes.
 */
class ShapedButton : AppCompatButton {

    /**
     * These initializers run before the constructor body, so the styled attributes read there can
     * replace these defaults.
     */
    private var fillColor: Int = resolveColorAttr(AttrIds.fillColor)
    private var cornerRadius: Float = resources.getDimension(DimenResources.cornerRadius)
    private var strokeColor: Int = resolveColorAttr(AttrIds.strokeColor)
    private var useGradient = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        context.obtainStyledAttributes(attrs, ButtonStyleable.attrs).apply {
            try {
                // Each getter falls back to the field's current value when the attribute is
                // absent, so unset attributes keep the defaults.
                useGradient = getBoolean(ButtonStyleable.useGradient, useGradient)
                strokeColor = getColor(ButtonStyleable.strokeColor, strokeColor)
                cornerRadius = getDimension(ButtonStyleable.cornerRadius, cornerRadius)
                fillColor = getColor(ButtonStyleable.fillColor, fillColor)

                // Only one branch sets the background. In both branches, strokeColor becomes the
                // ripple color.
                when (useGradient) {
                    true -> applyGradientBackground(strokeColor, cornerRadius)
                    false -> applySolidBackground(fillColor, strokeColor, cornerRadius)
                }
            } finally {
                // This is in a finally block, so the TypedArray is recycled even if reading
                // attributes or building the background throws.
                recycle()
            }
        }
    }

    private fun applyGradientBackground(rippleColor: Int, cornerRadius: Float) {
        val gradientShape = ChartPalettes.createGradientDrawable()
        val rectButtonShape = gradientShape.applyConnerRadius(cornerRadius)
        background = rectButtonShape.createRipple(rippleColor, cornerRadius)
    }

    private fun applySolidBackground(backgroundColor: Int, rippleColor: Int, cornerRadius: Float) {
        val colorDrawable = ColorDrawable(backgroundColor)
        val rectButtonShape = colorDrawable.applyConnerRadius(cornerRadius)
        background = rectButtonShape.createRipple(rippleColor, cornerRadius)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The haptic fires only on ACTION_DOWN. A null event skips it but still goes to super,
        // whose result is returned.
        event?.action?.let {
            if (it == MotionEvent.ACTION_DOWN) {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
        return super.onTouchEvent(event)
    }
}
