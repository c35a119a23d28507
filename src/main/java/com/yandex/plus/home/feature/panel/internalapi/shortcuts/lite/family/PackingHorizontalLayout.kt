/*
 * Lays children out in a single row from the start edge, honouring RTL. When the children and
 * their margins are wider than the padded width, each gap after the first child shrinks by the
 * same negative amount, so the children overlap evenly.
 */
package com.yandex.plus.home.feature.panel.internalapi.shortcuts.lite.family

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import kotlin.math.floor

@SuppressLint("ViewConstructor")
internal class PackingHorizontalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Children whose params are not MarginLayoutParams add only their measured width.
        val totalChildrenWidth = children.fold(0) { acc, child ->
            acc + child.measuredWidth + ((child.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) +
                ((child.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0)
        }

        // Example: width 300, padding 10 on each side, three 100-pixel children: 280 - 300 = -20.
        val freeSpace = width - paddingStart - paddingEnd - totalChildrenWidth
        // When children don't fit, overlap them evenly by a negative gap
        val packedMargin = if (childCount > 1 && freeSpace < 0) {
            // floor rounds toward more overlap, so -20/2 gives -10 and -7/2 gives -4, never less
            // overlap than needed.
            floor(freeSpace / (childCount - 1).toFloat()).toInt()
        } else {
            0
        }

        var prev: View? = null

        children.forEach { child ->
            val lp = child.layoutParams as? MarginLayoutParams
            // Vertical placement uses only top padding and top margin, ignoring gravity and the
            // height of the layout.
            val top = paddingTop + (lp?.topMargin ?: 0)
            val bottom = top + child.measuredHeight
            val lastLp = prev?.layoutParams as? MarginLayoutParams

            val (left, right) = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // The first child is anchored at the right padding edge, and each later child is
                // placed to the left of the previous child's left edge, minus that child's left
                // margin.
                val rightBound = prev?.let { it.left - (lastLp?.leftMargin ?: 0) } ?: (width - paddingRight)
                val right = prev?.let { rightBound - (lp?.rightMargin ?: 0) - packedMargin } ?: (rightBound - (lp?.rightMargin ?: 0))
                val left = right - child.measuredWidth
                left to right
            } else {
                val leftBound = prev?.let { it.right + (lastLp?.rightMargin ?: 0) } ?: paddingLeft
                // packedMargin applies only between children, so the first child always starts
                // exactly at its margin from the padding.
                val left = prev?.let { leftBound + (lp?.leftMargin ?: 0) + packedMargin } ?: (leftBound + (lp?.leftMargin ?: 0))
                val right = left + child.measuredWidth
                left to right
            }

            child.layout(left, top, right, bottom)
            prev = child
        }
    }
}
