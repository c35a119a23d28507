package adapters

import payment.PaymentMethodContent

fun CompositeOfferModel.findFirstEnabled(): PaymentMethodContent? {
    // The sequence stops at the first enabled item across all sources; null when none is enabled
    // or sources are empty.
    return itemSources
        .asSequence()
        .flatMap { it.items }
        .firstOrNull { it.isEnabled }
}
