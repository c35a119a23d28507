/*
 * Shows payment method groups in a list, where each row passes its title, methods and promo to a
 * PaymentMethodsController. The controller is created once per view holder. ListAdapter diffs each
 * submitted list with PaymentGroupDiffCallback: rows are matched by title and rebound only when
 * the entries are not equal. A click on a method or promo card is reduced to the clicked item's id
 * before it reaches the adapter's callbacks, so callers only ever receive id strings.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.viewBinding
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.ui.core.mobile.view.payment.methods.PlusPayPaymentMethodsView
import paymentmethods.PaymentMethodsController
import res.IdRes
import res.LayoutRes
import theme.Theme

class PaymentMethodsAdapter(
    private val theme: Theme,
    private val imageLoader: PlusImageLoader,
    private val onPaymentMethodClick: (methodId: String) -> Unit,
    private val onVelvaNorCardClick: (promoId: String) -> Unit
) : ListAdapter<CompositeOfferModel.ItemSourceEntry, PaymentMethodsAdapter.PaymentGroupViewHolder>(
    PaymentGroupDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentGroupViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself when it
        // lays it out.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.payment_methods, parent, false)
        return PaymentGroupViewHolder(
            view,
            theme,
            imageLoader,
            onPaymentMethodClick,
            onVelvaNorCardClick,
        )
    }

    override fun onBindViewHolder(holder: PaymentGroupViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Title is the row identity, so an entry whose title stays the same while its methods change
     * is treated as the same row being updated, not as a removal plus an insertion.
     */
    private object PaymentGroupDiffCallback : DiffUtil.ItemCallback<CompositeOfferModel.ItemSourceEntry>() {

        override fun areItemsTheSame(
            oldItem: CompositeOfferModel.ItemSourceEntry,
            newItem: CompositeOfferModel.ItemSourceEntry
        ): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: CompositeOfferModel.ItemSourceEntry,
            newItem: CompositeOfferModel.ItemSourceEntry
        ): Boolean {
            // Rebinding is decided by the entry's own equals, so any difference it detects causes
            // bind to run again for that row.
            return oldItem == newItem
        }
    }

    class PaymentGroupViewHolder(
        itemView: View,
        theme: Theme,
        imageLoader: PlusImageLoader,
        onPaymentMethodClick: (methodId: String) -> Unit,
        onVelvaNorCardClick: (promoId: String) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val paymentMethodsView: PlusPayPaymentMethodsView by viewBinding(IdRes.paymentMethodsView)
        /**
         * Building the controller reads paymentMethodsView right away, so the inflated layout must
         * contain that id when the holder is constructed.
         */
        private val paymentMethodsController = PaymentMethodsController(
            theme = theme,
            view = paymentMethodsView,
            imageLoader = imageLoader,
            onPaymentMethodClick = { onPaymentMethodClick(it.id) },
            onVelvaNorClick = { onVelvaNorCardClick(it.id) }
        )

        fun bind(group: CompositeOfferModel.ItemSourceEntry) {
            // Title, methods and promo are all set on every bind because recycled holders still
            // carry the previous group's data.
            paymentMethodsController.setTitle(group.title)
            paymentMethodsController.setMethods(group.methods)
            paymentMethodsController.setPromo(group.promo)
        }
    }
}
