/*
 * Wraps a RecyclerView held as its first child and, for each touch event passed to
 * onInterceptTouchEvent, decides whether the parent may intercept the gesture. On down it blocks
 * the parent while the list can still scroll up. On move, a mostly horizontal drag beyond the
 * touch slop frees the parent, and anything else repeats the scroll-up check. It never intercepts
 * anything itself and always defers to FrameLayout's result.
 */
package com.yandex.plus.home.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class NestedRecyclerHost : FrameLayout {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun updateParentIntercept(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The down position anchors the gesture, and every later move is measured from it.
            downX = event.x
            downY = event.y
            parent.requestDisallowInterceptTouchEvent(canChildScrollUp())
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // For example, down at (10,10), a move to (40,15) and a slop of 8 give dx 30 and dy 5.
            // Since 30 > 5 and 30 > 8, the parent may intercept.
            val eventDX = abs(event.x - downX)
            val eventDY = abs(event.y - downY)
            // Horizontal drag beyond the slop lets the parent intercept
            if (eventDX > eventDY && (eventDX > touchSlop)) {
                parent?.requestDisallowInterceptTouchEvent(false)
            } else {
                parent?.requestDisallowInterceptTouchEvent(canChildScrollUp())
            }
        }
    }

    private fun canChildScrollUp(): Boolean {
        // If the first child is not a RecyclerView, this reports false and the parent is allowed
        // to intercept.
        val child = child ?: return false
        return child.canScrollVertically(-1)
    }

    // Simple search for the child rv.
    private val child: RecyclerView?
        get() {
            if (childCount > 0 && getChildAt(0) is RecyclerView) {
                val recyclerView = getChildAt(0) as? RecyclerView
                if (recyclerView != null) {
                    return recyclerView
                }
            }
            return null
        }
}
