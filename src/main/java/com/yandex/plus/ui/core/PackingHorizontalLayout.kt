/*
 * Places its children in one horizontal row, from the start edge in the current layout direction,
 * one after another with their margins, top-aligned inside the padding. When their total width
 * exceeds the space between the paddings, the overflow is divided over the gaps between children
 * as an equal negative offset, so they overlap evenly. Extra space is never spread out: children
 * then just pack at the start.
 */
package com.yandex.plus.ui.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import kotlin.math.floor

/**
 * A [FrameLayout] that lays its children out in a row, left to right,
 * or right to left if the layout direction is right to left. Children overlap
 * evenly when they don't fit into the available width.
 */
public class PackingHorizontalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val totalWidth = children.sumOf { view -> view.measuredWidth + ((view.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) + ((view.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0) }
        val remainingSpace = width - paddingStart - paddingEnd - totalWidth
        val actualGap = when {
            // Example: 300 px of space, three 120 px children without margins gives -60 remaining,
            // a gap of floor(-60 / 2) = -30 and left edges at 0, 90 and 180.
            childCount - 1 > 0 && remainingSpace < 0 -> floor(remainingSpace / (childCount - 1).toFloat()).toInt()
            else -> 0
        }
        var previous: View? = null
        for (child in children) {
            var l = 0
            var r = 0
            // Vertical gravity is not applied; every child sits at the top padding plus its top
            // margin.
            val t = paddingTop + ((child.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
            val b = t + child.measuredHeight

            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                r = if (previous == null) {
                    width - paddingRight - ((child.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
                } else {
                    // Each child's right edge is placed against the previous child's left edge,
                    // past both margins and the gap.
                    previous.left - ((previous.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) - ((child.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0) - actualGap
                }
                l = r - child.measuredWidth
            } else {
                l = if (previous == null) {
                    paddingLeft + ((child.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)
                } else {
                    previous.right + ((previous.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0) + ((child.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) + actualGap
                }
                r = l + child.measuredWidth
            }
            child.layout(l, t, r, b)
            previous = child
        }
    }
}
