/*
 * Works like the rounded FrameLayout variant but as a LinearLayout. Its content is clipped to a
 * rounded rectangle with per-corner radii taken from RoundCornersLayout attributes at
 * construction. The path is recomputed on each size change and applied in draw before the children
 * are drawn.
 */
package com.yandex.plus.home.webview.layout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout

import di.useStyledAttributes

import fp.R

internal class RoundCornersLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val cornerRadii: FloatArray
    private val cornerPath = Path()

    init {
        val res = R.styleable.RoundCornersLayout
        cornerRadii = useStyledAttributes(attrs, res, block = CornerRadiiReader)
    }

    override fun draw(canvas: Canvas) {
        canvas.clipPath(cornerPath)
        super.draw(canvas)
    }

    /**
     * The path spans 0,0 to width,height in view coordinates, which matches the canvas that draw
     * receives.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cornerPath.reset()
        cornerPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cornerRadii, Path.Direction.CW)
    }

    private object CornerRadiiReader : (TypedArray) -> FloatArray {
        override fun invoke(typedArray: TypedArray): FloatArray {
            // getDimension returns pixels, and a missing attribute defaults to 0, which gives a
            // square corner.
            val lt = typedArray.getDimension(R.styleable.RoundCornersLayout_roundedCornerRadiusTopLeft, 0f)
            val rt = typedArray.getDimension(R.styleable.RoundCornersLayout_roundedCornerRadiusTopRight, 0f)
            val lb = typedArray.getDimension(R.styleable.RoundCornersLayout_roundedCornerRadiusBottomLeft, 0f)
            val rb = typedArray.getDimension(R.styleable.RoundCornersLayout_roundedCornerRadiusBottomRight, 0f)
            // The order is top-left, top-right, bottom-right, bottom-left. For example, a
            // bottom-left radius of 12 alone gives [0,0,0,0,0,0,12,12].
            return floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb)
        }
    }
}
