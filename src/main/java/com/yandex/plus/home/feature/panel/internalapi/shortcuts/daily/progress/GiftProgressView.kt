/*
 * Single-line text view with a fixed pixel height, themed typeface and symmetric horizontal
 * padding, all set once at construction. It creates a Tracker in init and releases it when the
 * view is detached from its window.
 */
package com.yandex.plus.home.feature.panel.internalapi.shortcuts.daily.progress

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import res.Images
import res.PlusHome
import tracking.Tracker
import app.ui.util.resolveThemeAttr
import app.ui.util.getDimensionPixelSize
import app.ui.util.getTypeface

@SuppressLint("ViewConstructor")
internal class GiftProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Dimension resources are read at construction, so later theme or configuration changes need a
     * new view instance.
     */
    private val height = getDimensionPixelSize(PlusHome.error)
    private val dotSize = getDimensionPixelSize(PlusHome.hint).toFloat()
    private val horizontalPadding = getDimensionPixelSize(PlusHome.footnote).toFloat()
    private val shape = ShapeDrawable()
    private var tracker: Tracker

    init {
        textSize = 14f
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Only the start and end padding change; the top and bottom padding from the attributes
        // are passed through as they are.
        setPadding(
            horizontalPadding.toInt(),
            paddingTop,
            horizontalPadding.toInt(),
            paddingBottom
        )

        // The theme attribute is resolved to a resource id first, and the typeface is loaded from
        // that id.
        typeface = context.getTypeface(
            resId = context.theme.resolveThemeAttr(Images.imageRes).resourceId
        )

        tracker = Tracker()
    }

    override fun onDetachedFromWindow() {
        // Releases the tracker before the parent's detach handling runs.
        tracker.release()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored and the size of the width spec is taken whatever its mode, so
        // the text never changes the measured size.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            height
        )
    }

    private companion object
}
