/*
 * Shows offer detail cards in a RecyclerView, each with an image chosen for the current theme, a
 * title and a description joined from two optional parts. setItems replaces the whole backing list
 * and redraws every row. The inner view holder reads the adapter's theme and image loader
 * directly.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.getStringRes
import app.ui.util.viewBinding
import com.yandex.plus.core.imageloader.PlusImageLoader
import res.IdRes
import res.LayoutRes
import strings.StringRes
import theme.Theme
import ui.theme.isDarkTheme

class ProductsAdapter(
    private val theme: Theme,
    private val imageLoader: PlusImageLoader
) : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {

    /**
     * Owned by the adapter and changed only through setItems, so getItemCount and onBindViewHolder
     * always see the same list.
     */
    private val items = mutableListOf<CompositeOfferModel.OfferDetailsModel>()

    fun setItems(newItems: List<CompositeOfferModel.OfferDetailsModel>) {
        items.clear()
        items.addAll(newItems)
        // No diffing is done, so every visible row is rebound after each setItems call.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so bind can reach the adapter's theme and imageLoader.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView by viewBinding(IdRes.image)
        private val titleView: TextView by viewBinding(IdRes.title)
        private val descriptionView: TextView by viewBinding(IdRes.description)

        fun bind(product: CompositeOfferModel.OfferDetailsModel) {
            val context = itemView.context

            product.image.run {
                // Only the variant for the active theme is used, so a null dark URL hides the
                // image in dark mode even when a light URL exists.
                val imageUrl = if (theme.isDarkTheme(context)) dark else light
                if (imageUrl != null) {
                    imageLoader.b(imageUrl)
                        .d(imageView)

                    imageView.isVisible = true
                } else {
                    // isGone removes the image from layout entirely, so the title moves up instead
                    // of leaving an empty gap.
                    imageView.isGone = true
                }
            }

            titleView.text = product.title

            val descriptionFirstIsBlank = product.descriptionFirst.isNullOrBlank()
            val descriptionSecondIsBlank = product.descriptionSecond.isNullOrBlank()

            // Blank parts are still appended, so first "A" with second "  " shows the view with
            // text "A  " and no separator.
            descriptionView.isVisible = !descriptionFirstIsBlank || !descriptionSecondIsBlank
            descriptionView.text = buildString {
                append(product.descriptionFirst.orEmpty())
                // The separator goes only between two non-blank parts: "12 months" and "then
                // monthly" become "12 months", then the separator, then "then monthly".
                if (!descriptionFirstIsBlank && !descriptionSecondIsBlank) {
                    append(itemView.getStringRes(StringRes.separator))
                }
                append(product.descriptionSecond.orEmpty())
            }
        }
    }
}
