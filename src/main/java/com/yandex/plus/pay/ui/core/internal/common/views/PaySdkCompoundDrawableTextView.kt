/*
 * Text view that resizes its compound drawables to pixel sizes read from styled attributes,
 * optionally keeping each drawable's aspect ratio. The constructor reads the three settings before
 * its first applyDrawableBounds call. setDrawableEnd swaps in an end drawable at intrinsic size,
 * then reapplies the fixed sizes.
 */
package com.yandex.plus.pay.ui.core.internal.common.views

import coreres.Styleable
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

public class PaySdkCompoundDrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Zero or negative means keep the drawable's current size; the values are set only from
     * attributes in init.
     */
    private var fixedWidth: Int = 0
    private var fixedHeight: Int = 0
    private var keepAspectRatio: Boolean = false

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            Styleable.paySdkCompoundDrawableTextView,
            defStyleAttr,
            0,
        )

        fixedWidth = array.readWidthAttr()
        fixedHeight = array.readHeightAttr()
        keepAspectRatio = array.readKeepAspectAttr()

        // The array is recycled only after all three values are read, because it must not be used
        // afterwards.
        array.recycle()

        applyDrawableBounds()
    }

    private fun TypedArray.readHeightAttr(): Int {
        return getDimensionPixelSize(Styleable.fixedHeight, 0)
    }

    private fun TypedArray.readWidthAttr(): Int {
        return getDimensionPixelSize(Styleable.fixedWidth, 0)
    }

    private fun TypedArray.readKeepAspectAttr(): Boolean {
        return getBoolean(Styleable.keepAspectRatio, false)
    }

    private fun applyDrawableBounds() {
        val drawables = compoundDrawablesRelative
        drawables.filterNotNull().forEach { drawable ->
            drawable.bounds.let { bounds: Rect ->
                val width = bounds.width()
                val height = bounds.height()
                var newWidth = when {
                    fixedWidth <= 0 -> width
                    else -> fixedWidth
                }
                var newHeight = when {
                    fixedHeight <= 0 -> height
                    else -> fixedHeight
                }

                // Derive the smaller side from the larger one using the drawable's own ratio
                if (keepAspectRatio && height > 0) {
                    val aspectRatio = width.toDouble() / height
                    // Example: a 40x20 drawable with fixedWidth 60 and fixedHeight 0 gives 60 and
                    // 20, then ratio 2.0 with width larger makes newHeight 30.
                    if (newWidth > newHeight) {
                        newHeight = (newWidth / aspectRatio).toInt()
                    } else {
                        newWidth = (newHeight * aspectRatio).toInt()
                    }
                }

                // Only right and bottom move, so the drawable's top-left corner stays where it
                // was.
                bounds.right = bounds.left + newWidth
                bounds.bottom = bounds.top + newHeight
                drawable.bounds = bounds
            }
        }
        // Setting the array again makes the view use the new bounds; null slots stay empty.
        setCompoundDrawablesRelative(
            drawables[0],
            drawables[1],
            drawables[2],
            drawables[3],
        )
    }

    public fun setDrawableEnd(@DrawableRes drawableRes: Int) {
        // Ids of 0 clear the start, top and bottom drawables, and the intrinsic size is then
        // replaced by the fixed sizes.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            drawableRes,
            0,
        )

        applyDrawableBounds()
    }
}
