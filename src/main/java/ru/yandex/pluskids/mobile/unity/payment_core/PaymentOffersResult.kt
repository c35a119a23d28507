/*
 * Holds whether fetching offers succeeded and the offers payload as a nullable string.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

data class PaymentOffersResult(var success: Boolean, var offers: String?)
