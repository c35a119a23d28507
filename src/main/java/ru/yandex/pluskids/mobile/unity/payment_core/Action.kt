/*
 * String values of the "action" intent extra; PaymentActivity only acts on PAYMENT_TRANSACTION.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

object Action {
    const val PAYMENT_PROVIDE_OFFERS = "payment_provide_offers"
    const val PAYMENT_CLEARING_CACHED_OFFERS = "payment_clearing_cached_offers"
    const val PAYMENT_TRANSACTION = "payment_transaction"
}
