/*
 * Fetches the target, always asking with isOnyx false.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

internal class PaymentRepository(private val api: PaymentRestApi) {

    suspend fun getPlusTarget(): String? {
        return api.getPlusTarget(false).target
    }
}
