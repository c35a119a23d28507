/*
 * Shows a list of counter offers in a RecyclerView, using an active or inactive card layout for
 * each item depending on whether it is the cheaper offer. Each view holder fills in a rich-text
 * title, the benefits, the button label, optional extra text and a row of overlapping logos. Taps
 * on links and on the button go back through the constructor callbacks. DiffUtil treats items with
 * the same title as the same item and compares their contents by equality. Child views are looked
 * up lazily through bindView, which wraps a wrong-type cast in ViewBindingException.
 */
package app.melrara

import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.richtext.toSpannableForContext
import app.ui.lists.BenefitItem
import app.ui.lists.ItemSpacingDecoration
import app.ui.lists.LogoAdapter
import app.ui.lists.TextItemAdapter
import app.ui.util.LazyValue
import app.ui.util.ViewBindingException
import app.ui.util.setDebouncedClickListener
import app.ui.util.setTextOrHide
import com.google.android.material.card.MaterialCardView
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.internal.model.PlusPayRichText
import theme.Theme
import text.LinkTouchMovementMethod
import resources.IdRes
import resources.LayoutRes

internal class IxriVoAdapter(
    private val theme: Theme,
    private val imageLoader: PlusImageLoader,
    private val onOfferClick: (Int) -> Unit,
    private val onLinkClick: (String, String) -> Unit,
) : ListAdapter<CounterOfferContent, IxriVoAdapter.OfferViewHolder>(OfferDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layoutRes = when (viewType) {
            VIEW_TYPE_ACTIVE -> LayoutRes.paycommon_melrara_item_active
            VIEW_TYPE_INACTIVE -> LayoutRes.paycommon_melrara_item_inactive
            else -> error("Unexpected viewType for counter offers adapter: $viewType")
        }
        val view = layoutInflater.inflate(layoutRes, parent, false)
        return OfferViewHolder(view, isPrimary = viewType == VIEW_TYPE_ACTIVE).apply {
            // bindingAdapterPosition is read when the tap happens, so after list updates the
            // callback gets the holder's current position, not the one it had when it was created.
            button.setDebouncedClickListener { onOfferClick(bindingAdapterPosition) }
        }
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // Cheaper offers get VIEW_TYPE_ACTIVE, which also makes their holder primary. Only these
        // two values reach onCreateViewHolder, so its error branch fires only for some other type.
        return if (getItem(position).isCheaperOffer) VIEW_TYPE_ACTIVE else VIEW_TYPE_INACTIVE
    }

    internal inner class OfferViewHolder(
        itemView: View,
        isPrimary: Boolean,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Not private so the adapter can attach the click listener once at creation instead of on
         * every bind.
         */
        val button: Button by itemView.bindView(IdRes.paycommon_melrara_button)
        private val cardView: MaterialCardView by itemView.bindView(IdRes.paycommon_melrara_card)
        private val logosRecycler: RecyclerView by itemView.bindView(IdRes.paycommon_melrara_logos_recycler)
        private val titleTextView: TextView by itemView.bindView(IdRes.paycommon_melrara_title)
        private val benefitsRecycler: RecyclerView by itemView.bindView(IdRes.paycommon_melrara_benefits_recycler)
        private val additionalTextView: TextView by itemView.bindView(IdRes.paycommon_melrara_additional_text)

        private val benefitsAdapter = TextItemAdapter()

        init {
            // Lets the clickable link spans that buildText creates react to taps in the title.
            titleTextView.movementMethod = LinkTouchMovementMethod()
            benefitsRecycler.adapter = benefitsAdapter

            if (isPrimary) {
                // Only primary cards get a changed background alpha. The stroke color that bind
                // reads later comes from this adjusted color.
                cardView.setCardBackgroundColor(cardView.cardBackgroundColor.withAlpha(102))
            }
        }

        fun bind(content: CounterOfferContent) {
            titleTextView.text = content.title.buildText()
            benefitsAdapter.submitList(
                content.benefits.map { benefit ->
                    BenefitItem(benefit.buildText())
                }
            )
            button.text = content.mainAction
            additionalTextView.setTextOrHide(content.additionalAction)

            // A new LogoAdapter is created on every bind, so a recycled holder never keeps the
            // logos of its previous item.
            val logosAdapter = LogoAdapter(
                theme = theme,
                imageLoader = imageLoader,
                strokeColor = cardView.cardBackgroundColor.defaultColor,
            )

            logosRecycler.adapter = logosAdapter
            // Holders are rebound when they are recycled, so the spacing decoration is added only
            // on the first bind to keep spacing from stacking up.
            if (logosRecycler.itemDecorationCount == 0) logosRecycler.addItemDecoration(ItemSpacingDecoration())
            // Draws the logos in reverse order so earlier ones overlap later ones
            logosRecycler.setChildDrawingOrderCallback { childCount, i -> (childCount - i - 1) }
            logosAdapter.setLogos(content.mediaContent)
        }

        private fun PlusPayRichText.buildText(): Spannable {
            return toSpannableForContext(
                context = itemView.context,
                onLinkClick = onLinkClick
            )
        }
    }

    private object OfferDiffCallback : DiffUtil.ItemCallback<CounterOfferContent>() {
        override fun areItemsTheSame(
            oldItem: CounterOfferContent,
            newItem: CounterOfferContent
        ): Boolean {
            // Two offers with equal titles count as the same item, so a change in their other
            // fields is handled as an update, not as a removal plus an insertion.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: CounterOfferContent,
            newItem: CounterOfferContent
        ): Boolean {
            // Uses the equals of CounterOfferContent. When this returns false, the item is bound
            // again.
            return oldItem == newItem
        }
    }

    private companion object {
        private const val VIEW_TYPE_ACTIVE = 0
        private const val VIEW_TYPE_INACTIVE = 1
    }
}

// Lazily looks up a child view by id, reporting a wrong view type against the bound property.
private inline fun <reified T : View> View.bindView(id: Int): LazyValue<T> = LazyValue { property ->
    try {
        findViewById<View>(id) as T
    } catch (e: ClassCastException) {
        throw ViewBindingException(property, e)
    }
}
