/*
 * Sets vertical offsets for promo cards in a RecyclerView. In top-aligned mode, each card but the
 * first gets top spacing; otherwise, each card after the first gets a negative bottom offset.
 */
package velvanor.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getDimensionPixelSize
import velvanor.R

class PromoSpacingDecoration(private val topAligned: Boolean) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // A view not yet bound to a position yields -1, which gets top spacing in the first branch and
    // a zero offset in the second.
    val index = parent.getChildAdapterPosition(view)
    if (topAligned) {
      if (index != 0) {
        outRect.top = view.topSpacing
      }
    } else {
      // Every card after the first overlaps the one before it
      outRect.bottom = if (index > 0) -view.bottomSpacing else 0
    }
  }

  private val View.bottomSpacing: Int
    get() = getDimensionPixelSize(R.dimen.bottomSpacing)

  private val View.topSpacing: Int
    get() = getDimensionPixelSize(R.dimen.topSpacing)
}
