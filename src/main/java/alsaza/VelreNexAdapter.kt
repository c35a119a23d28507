/*
 * Shows a list of VelreNexItem offers in a RecyclerView, inflating one promo-code layout per row
 * and filling it through VelreNexViewHolder.bind. List updates go through ListAdapter diffing,
 * where rows match by title and refresh when any field differs. Rich text in every row is rendered
 * with link taps forwarded to onLinkClick, and the logo variant follows the supplied theme.
 */
package alsaza

import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.internal.model.PlusPayRichText
import payui.R
import richtext.toSpannableForContext
import theme.Theme
import themeutil.isDarkTheme
import viewutils.bind
import viewutils.setTextOrHide

internal class VelreNexAdapter(
    private val theme: Theme,
    private val imageLoader: PlusImageLoader,
    private val onLinkClick: (String) -> Unit,
) : ListAdapter<VelreNexItem, VelreNexAdapter.VelreNexViewHolder>(VelreNexDiffCallback) {

    override fun onBindViewHolder(holder: VelreNexViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VelreNexViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.pay_ui_closing_item_offer_promo_code, parent, false)
        return VelreNexViewHolder(itemView)
    }

    private object VelreNexDiffCallback : DiffUtil.ItemCallback<VelreNexItem>() {
        /**
         * Two items with equal titles count as the same row even if their other fields differ.
         * areContentsTheSame then compares all four fields through data class equality.
         */
        override fun areItemsTheSame(oldItem: VelreNexItem, newItem: VelreNexItem) =
            oldItem.titleText == newItem.titleText
        override fun areContentsTheSame(oldItem: VelreNexItem, newItem: VelreNexItem) = oldItem == newItem
    }

    inner class VelreNexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val offerTitleTextView by itemView.bind<TextView>(idRes = R.id.pay_ui_closing_promo_code_offer_title)
        private val logosImageView by itemView.bind<ImageView>(idRes = R.id.pay_ui_closing_promo_code_logo)
        private val buttonTextView by itemView.bind<TextView>(idRes = R.id.pay_ui_closing_promo_code_button_text)
        private val buttonAdditionalTextView by itemView.bind<TextView>(idRes = R.id.pay_ui_closing_promo_code_button_additional_text)

        fun bind(item: VelreNexItem) {
            offerTitleTextView.text = item.titleText.renderRichText()
            val logo = item.logo
            // The dark or light logo URL is chosen on each bind from theme and the view context,
            // so a rebind after a theme change loads the other variant.
            val logoUrl = if (isDarkTheme(theme, itemView.context)) logo.dark else logo.light
            imageLoader.b(logoUrl)
                .d(logosImageView)
            buttonTextView.text = item.buttonText.renderRichText()
            // buttonAdditionalText is optional, so setTextOrHide receives null when it is absent.
            buttonAdditionalTextView.setTextOrHide(item.buttonAdditionalText?.renderRichText())
        }

        /**
         * Rich text is converted against the row's context. The first click argument is ignored,
         * and only the URL is passed on to onLinkClick.
         */
        private fun PlusPayRichText.renderRichText(): Spannable = toSpannableForContext(
            context = itemView.context,
        ) { _, url ->
            onLinkClick(url)
        }
    }
}
