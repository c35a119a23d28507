/*
 * Extension helpers that look up payment methods inside the groups of composite offer details, by
 * position or by id. Each reads only the current groups and methods, so callers see whatever the
 * details hold at that moment.
 */
package app.payment6

import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod

/**
 * Looks only at the first group: if that group has no methods, the result is null even when later
 * groups have some.
 */
fun PlusPayCompositeOfferDetails.firstPaymentMethod(): PaymentMethod? {
    return paymentMethodsGroups.firstOrNull()?.paymentMethods?.firstOrNull()
}


internal fun PlusPayCompositeOfferDetails.containsPaymentMethod(paymentMethodId: String): Boolean {
    // Flattens the groups lazily, so the search stops at the first matching id.
    return paymentMethodsGroups.asSequence().flatMap { it.paymentMethods }.any {
        it.id == paymentMethodId
    }
}


/**
 * Returns false when no method has the id; with duplicate ids, only the first match's type counts.
 */
internal fun PlusPayCompositeOfferDetails.isNewPaymentMethod(paymentMethodId: String): Boolean {
    val paymentMethod = paymentMethodsGroups.asSequence().flatMap { it.paymentMethods }.firstOrNull {
        it.id == paymentMethodId
    } ?: return false

    // The when has no else, so every Type constant must be listed here for it to compile.
    return when (paymentMethod.type) {
        PaymentMethod.Type.NEW_CARD, PaymentMethod.Type.NEW_SBP, PaymentMethod.Type.NEW_YB_CARD -> true
        PaymentMethod.Type.CARD, PaymentMethod.Type.SBP  -> false
    }
}
