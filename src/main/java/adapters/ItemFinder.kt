package adapters

import paymentmethod.ui.PaymentMethodContent

fun CompositeOfferModel.findFirstEnabled(): PaymentMethodContent? {
    // The sequence stops at the first selected item across all sources; null when none is selected
    // or sources are empty.
    return paymentMethodsList
        .asSequence()
        .flatMap { it.items }
        .firstOrNull { it.isSelected }
}
