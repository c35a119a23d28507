package items

import app.payment8.PaymentMethod

/** A row of the kit's method list (PaymentMethodsViewModel's states carry them). */
sealed class CardItem {
    /**
     * A method's row: compact in a short list, with its unbind control in the edit list; [bankName]
     * is an SBP token's bank, once CardsLoader found it.
     */
    data class MethodItem(
        val method: PaymentMethod,
        val isCompact: Boolean,
        val isEditing: Boolean,
        val bankName: String? = null,
    ) : CardItem()

    companion object {
        /** One row per method, in the methods' order. */
        fun fromMethods(methods: List<PaymentMethod>, isCompact: Boolean = false, isEditing: Boolean = false): List<CardItem> =
            methods.map { MethodItem(it, isCompact, isEditing) }
    }
}
