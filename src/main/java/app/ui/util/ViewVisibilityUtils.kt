package app.ui.util

import android.graphics.Rect
import android.graphics.Region
import android.graphics.RegionIterator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * RegionIterator yields disjoint rectangles, so summing their areas counts no pixel twice.
 */
private fun Region.calculateArea(): Float {
    val singleRects = RegionIterator(this)
    var area = 0.0f
    var rect = Rect()
    while (singleRects.next(rect)) {
        area += rect.area()
    }
    return area
}

/**
 * For example, a 100 by 50 rect gives 5000.
 */
private fun Rect.area(): Int = width() * height()

/**
 * Retrieves the fraction of [this] that is actually visible on screen.
 *
 * @return Number between 0.0f and 1.0f, inclusively. 0.0f means that [this] view is totally
 * invisible, 1.0f that it is fully visible.
 */
val View.visibleFraction: Float
    get() {
        // These rejects also guarantee a nonzero divisor in the final ratio.
        if (visibility != View.VISIBLE ||
            alpha == 0.0f ||
            rootView == null ||
            measuredWidth == 0 ||
            measuredHeight == 0
        ) {
            return 0.0f
        } // quick rejects

        // Determine absolute x and y of the upper left corner of the view
        val array = IntArray(2)
        getLocationOnScreen(array)
        val x = array[0]
        val y = array[1]

        // Check if the view is offscreen
        val resources = context.resources
        // Only a top-left corner past the display's right or bottom edge is rejected here. Other
        // clipping comes from the region intersections.
        if (x > resources.displayMetrics.widthPixels || y > resources.displayMetrics.heightPixels)
            return 0.0f
        // Determine the bounding rectangle of the view itself.
        val thisRect = Rect(x, y, (x + measuredWidth), (y + measuredHeight))

        // Compute the visible drawn area of the view within the root layout
        val containerRect = Rect()
        val containerRegion = Region(thisRect).apply {
            op(rootView.left, rootView.top, rootView.right, rootView.bottom, Region.Op.INTERSECT)
        }

        // Walk up from the direct parent and intersect all ancestor's bounds with this
        // view's bounds.  During this process, we also cut out bounds of all
        // sibling views that are drawn above this view in the hierarchy.
        //
        // XXX does not detect if views are occluded in the Z axis.

        var child = this

        var parent = child.parent as? ViewGroup
        // -1 when there is no parent. Otherwise, siblings with a higher index draw after this
        // child.
        var indexOfChildView: Int =
            if (parent != null) parent.indexOfChild(child) else -1

        // Loop through the parent hierarchy. Stop when we meet any
        // ancestor that is not visible.
        while (parent != null) {
            // A non-visible ancestor hides the whole subtree.
            if (parent.visibility != View.VISIBLE) return 0.0f

            // compute screen coordinate of upper left corner of parent
            parent.getLocationOnScreen(array)
            val parentX = array[0]
            val parentY = array[1]

            // These are offsets of the padded right and bottom edges. For example, parentX 10,
            // width 200, padding 8 on each side gives x from 18 to 202.
            val width = parent.measuredWidth - parent.paddingRight
            val height = parent.measuredHeight - parent.paddingBottom
            // Intersect the ancestor's padded bounds with the currently computed visible region.
            val parentRegion = Region(
                parentX + parent.paddingLeft,
                parentY + parent.paddingTop,
                (parentX + width),
                (parentY + height),
            )
            containerRegion.op(parentRegion, Region.Op.INTERSECT)

            // A later index draws on top in default order. Siblings with neither background nor
            // foreground count as transparent.
            fun isVisibleBackgroundAbove(index: Int, view: View): Boolean {
                return index > indexOfChildView && view.visibility == View.VISIBLE &&
                        view.alpha > 0.0f &&
                        (view.background != null || view.foreground != null)
            }

            // Siblings drawn above the current view (higher index) that are visible and
            // have a background or foreground are subtracted from the visible region.
            parent.children.filterIndexed(::isVisibleBackgroundAbove)
                .forEach {
                    // false means the sibling shows nothing, so nothing is cut out.
                    if (it.getGlobalVisibleRect(containerRect))
                        containerRegion.op(containerRect, Region.Op.DIFFERENCE)
                }

            // Walk up the hierarchy
            child = parent
            parent = child.parent as? ViewGroup
            // Recomputed after moving up so sibling checks compare against the ancestor's
            // position.
            indexOfChildView = if (parent != null) parent.indexOfChild(child) else -1
        }
        // Ratio of the remaining visible area to the view's full area.
        return containerRegion.calculateArea() / thisRect.area()
    }
