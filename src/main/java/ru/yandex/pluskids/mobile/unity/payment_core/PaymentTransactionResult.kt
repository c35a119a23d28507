/*
 * Holds whether a transaction succeeded and an optional error message.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

data class PaymentTransactionResult(var success: Boolean, var error: String?)
