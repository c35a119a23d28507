package paymentmethod.ui

import app.color.Color2
import app.color.PlusThemedImage

/** A payment method as the checkout lists it: whether it is the one selected, its texts and looks. */
data class PaymentMethodContent(
    val id: String,
    val isSelected: Boolean,
    val title: String,
    val subtitle: CharSequence?,
    val badge: CharSequence?,
    val icon: PlusThemedImage?,
    val textColor: Color2<*>?,
    val backgroundColor: Color2<*>?,
)
