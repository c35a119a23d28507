/*
 * Holds the nullable target string that PaymentRestApi returns.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

internal data class PlusTargetResult(val target: String?): Result()
