/*
 * Adds the given top spacing above every RecyclerView item except the first.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val topSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 gets no offset, and so does -1, which marks a view with no adapter position.
        outRect.top = if (position > 0) topSpacing else 0
    }
}
