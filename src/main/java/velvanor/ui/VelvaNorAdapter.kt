/*
 * Shows promo cards in a RecyclerView. Submitted lists are reversed unless the adapter is ordered,
 * then diffed by ListAdapter. Each holder paints its card in the light or dark color for the
 * current theme and reports clicks through the callback. The ordered flag also adds a top text
 * margin and a minimum card height.
 */
package velvanor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.theme.Theme
import app.ui.util.bind
import app.ui.util.dimensionPixelSize
import app.ui.util.setDebouncedClickListener
import app.ui.util.setTextOrHide
import com.google.android.material.card.MaterialCardView
import velvanor.R
import text.LinkTouchMovementMethod
import ui.theme.isDarkTheme
import ui.theme.toDrawable

class VelvaNorAdapter(
  private val ordered: Boolean,
  private val theme: Theme,
  private val onVelvaNorCardClick: (PromoContent) -> Unit,
) : ListAdapter<PromoContent, VelvaNorAdapter.PromoViewHolder>(PromoDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view = layoutInflater.inflate(R.layout.promoItem, parent, false)
    return PromoViewHolder(view)
  }

  /**
   * Both submitList overloads must reverse the same way, or lists sent through one would appear in
   * a different order than lists sent through the other; a null list passes through unchanged to
   * clear the display.
   */
  override fun submitList(list: List<PromoContent>?) {
    super.submitList(if (ordered) list else list?.reversed())
  }

  override fun submitList(list: List<PromoContent>?, commitCallback: Runnable?) {
    super.submitList(if (ordered) list else list?.reversed(), commitCallback)
  }

  override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
    // Unordered items are shown in reverse order: the list is reversed when submitted
    holder.bind(getItem(position))
  }

  inner class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val promoCard by itemView.bind<MaterialCardView>(R.id.promoCard)
    private val primaryPromoText by itemView.bind<TextView>(R.id.primaryPromoText)
    private val secondaryPromoText by itemView.bind<TextView>(R.id.secondaryPromoText)

    init {
      primaryPromoText.movementMethod = LinkTouchMovementMethod()
      secondaryPromoText.movementMethod = LinkTouchMovementMethod()
    }

    fun bind(item: PromoContent) {
      // The listener is replaced on every bind, so a recycled view reports the item it now shows
      // rather than the one bound before.
      itemView.setDebouncedClickListener { view -> handleCardClick(item, view) }

      // These sizes are set only when ordered, and the flag is fixed per adapter, so every holder
      // of one adapter gets the same layout.
      if (ordered) {
        (primaryPromoText.layoutParams as ViewGroup.MarginLayoutParams).apply {
          topMargin = primaryPromoText.context.dimensionPixelSize(R.dimen.promoCardTopMargin)
        }

        promoCard.apply {
          minimumHeight = promoCard.context.dimensionPixelSize(R.dimen.promoCardMinHeight)
        }
      }

      // For example, in dark theme the card takes the color's dark value; if that value is null,
      // the background is cleared to null.
      promoCard.background = item.cardBackgroundColor.let {
        val plusColor = if (theme.isDarkTheme(itemView.context)) {
          it.dark
        } else {
          it.light
        }

        plusColor?.toDrawable(promoCard.context.resources.getDimension(R.dimen.promoCardCornerRadius))
      }
      primaryPromoText.text = item.primaryPromoText
      secondaryPromoText.setTextOrHide(item.secondaryPromoText)
    }

    private fun handleCardClick(item: PromoContent, view: View) {
      onVelvaNorCardClick.invoke(item)
    }
  }

  private object PromoDiffCallback : DiffUtil.ItemCallback<PromoContent>() {
    /**
     * Items match only when every field is equal; their contents are then compared by primary text
     * alone.
     */
    override fun areItemsTheSame(oldItem: PromoContent, newItem: PromoContent) = oldItem == newItem
    override fun areContentsTheSame(oldItem: PromoContent, newItem: PromoContent) =
      oldItem.primaryPromoText == newItem.primaryPromoText
  }
}
