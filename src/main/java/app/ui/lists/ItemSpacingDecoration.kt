package app.ui.lists

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getDimensionPixelSize

internal class ItemSpacingDecoration(@Px private val spacing: Int? = null) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position gives NO_POSITION (-1) and gets no offset, like the
        // first item.
        val itemPosition = parent.getChildAdapterPosition(view)
        val viewSpacing = spacing ?: view.getDimensionPixelSize(R.dimen._8dp)

        with(outRect) {
            // Every item after the first is shifted left so it overlaps the previous one
            left = if (itemPosition > 0) -viewSpacing else 0
        }
    }
}
