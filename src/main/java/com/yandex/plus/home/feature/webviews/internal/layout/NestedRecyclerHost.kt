/*
 * Wraps a RecyclerView, expected as the first child, and decides on each intercepted touch event
 * whether the parent may take the gesture. onInterceptTouchEvent passes every event through
 * updateInterceptState, which stores the down position and then compares horizontal and vertical
 * travel against the system touch slop before calling requestDisallowInterceptTouchEvent. The
 * event itself always goes on to FrameLayout's own interception.
 */
package com.yandex.plus.home.feature.webviews.internal.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

internal class NestedRecyclerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var initialX = 0f
    private var initialY = 0f

    private var touchSlop: Int

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    // Lets the parent take horizontal swipes, and vertical ones only while the child is scrolled to its top.
    private fun updateInterceptState(e: MotionEvent) {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(canChildScrollUp())
            }

            MotionEvent.ACTION_MOVE -> {
                val dX = e.x - initialX
                val absDx = abs(dX)
                val absDy = abs(e.y - initialY)

                // With a slop of 8, dx 20 and dy 5 frees the parent to intercept, while dx 6 and
                // dy 2 stays under the slop and falls back to the list's scroll position.
                if (absDx > absDy && absDx > touchSlop)
                    parent?.requestDisallowInterceptTouchEvent(false)
                else
                    parent?.requestDisallowInterceptTouchEvent(canChildScrollUp())
            }
        }
    }

    /**
     * canScrollVertically(-1) is true while the list is not at its top; with no RecyclerView child
     * the answer is false, so the parent may intercept.
     */
    private fun canChildScrollUp() = child?.canScrollVertically(-1) ?: false

    private val child: RecyclerView?
        get() = if (childCount > 0 && getChildAt(0) is RecyclerView) getChildAt(0) as RecyclerView else null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateInterceptState(e)
        return super.onInterceptTouchEvent(e)
    }
}
