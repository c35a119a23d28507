/*
 * Returns restTarget from the constructor for every request, ignoring isOnyx and doing no network
 * call.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

internal class PaymentRestApiImpl(
    private val restTarget: String
) : PaymentRestApi {

    override suspend fun getPlusTarget(isOnyx: Boolean): PlusTargetResult {
        return PlusTargetResult(restTarget)
    }
}
