/*
 * Finds a payment method by id across every payment method group of composite offer details.
 */
package app.details

import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails

fun PlusPayCompositeOfferDetails.findPaymentMethod(id: String): PlusPayCompositeOfferDetails.PaymentMethod? {
    // The sequence stops at the first match, so a duplicated id yields its earliest occurrence; no
    // match gives null.
    return paymentMethodsGroups.asSequence()
        .flatMap { it.paymentMethods }
        .firstOrNull { it.id == id }
}
