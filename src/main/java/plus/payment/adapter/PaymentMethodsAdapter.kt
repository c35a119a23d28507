/*
 * Shows a list of plus-points and payment method rows and passes clicks and point changes to the
 * constructor callbacks. getItemViewType maps each item to a view type, onCreateViewHolder
 * inflates it and builds the matching holder, and onBindViewHolder hands the item to that holder.
 * Lists are compared through PaymentAdapterDiffCallback.
 */
package plus.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yandex.plus.core.imageloader.PlusImageLoader
import plus.payment.content.PaymentMethodContent
import plus.payment.content.PlusPointsContent
import plus.theme.Theme
import plus.ui.ToolbarStyles

class PaymentMethodsAdapter(
    private val theme: Theme,
    private val imageLoader: PlusImageLoader,
    private val onPaymentMethodClick: (PaymentMethodContent) -> Unit,
    private val onPlusPointsChanged: (Int) -> Unit,
) : ListAdapter<PaymentMethodsAdapter.PaymentAdapterItem, PaymentMethodsAdapter.PaymentItemViewHolder>(
    PaymentMethodsAdapter.PaymentAdapterDiffCallback
) {

    // View types double as the layout resource ids that get inflated.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            ToolbarStyles.PLUS_POINTS_VIEW_TYPE -> PlusPointsViewHolder(view, onPlusPointsChanged)
            ToolbarStyles.PAYMENT_METHOD_VIEW_TYPE -> PaymentMethodViewHolder(
                itemView = view,
                theme = theme,
                imageLoader = imageLoader,
                onPaymentMethodClick = onPaymentMethodClick,
            )
            else -> error("Unexpected view type: $viewType")
        }
    }

    /**
     * This when has to be exhaustive because PaymentAdapterItem is sealed, so adding a subtype
     * fails to compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is PaymentAdapterItem.PlusPointsItem -> ToolbarStyles.PLUS_POINTS_VIEW_TYPE
        is PaymentAdapterItem.PaymentMethod -> ToolbarStyles.PAYMENT_METHOD_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: PaymentItemViewHolder, position: Int) {
        val item = getItem(holder.m())
        // Every row except the last gets a divider: with three items, positions 0 and 1 show it
        // and position 2 does not.
        holder.bind(item, showDivider = position != itemCount - 1)
    }

    sealed interface PaymentAdapterItem {

        /**
         * Key the diff callback uses to decide whether two items are the same row.
         */
        val id: String

        data class PaymentMethod(val content: PaymentMethodContent) : PaymentAdapterItem {
            override val id: String
                get() = content.id
        }

        abstract class PlusPointsItem : PaymentAdapterItem {
            abstract val points: PlusPointsContent
        }
    }

    object PaymentAdapterDiffCallback : DiffUtil.ItemCallback<PaymentAdapterItem>() {
        /**
         * Rows match by id, and their contents match by equality, so a payment method whose fields
         * change keeps its row and is only rebound.
         */
        override fun areItemsTheSame(oldItem: PaymentAdapterItem, newItem: PaymentAdapterItem): Boolean =
            isSameContent(oldItem, newItem)

        override fun areContentsTheSame(oldItem: PaymentAdapterItem, newItem: PaymentAdapterItem): Boolean =
            isSameItem(oldItem, newItem)

        fun isSameItem(oldItem: PaymentAdapterItem, newItem: PaymentAdapterItem): Boolean =
            oldItem == newItem

        fun isSameContent(oldItem: PaymentAdapterItem, newItem: PaymentAdapterItem): Boolean =
            oldItem.id == newItem.id
    }

    /**
     * Common base so onBindViewHolder can bind any row without knowing its concrete type.
     */
    abstract class PaymentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: PaymentAdapterItem, showDivider: Boolean)
    }
}
