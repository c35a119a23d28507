/*
 * Holds a payment token and optional order settings, and passes them to a new PaymentController2
 * on each createSession call, together with that session's API, callback and polling holders.
 */
package app.di3

import api.PaymentApi
import app.payment8.OrderInfo
import app.payment8.PaymentToken
import payment.flow.PaymentCallbacksHolder
import payment.flow.PaymentController2
import payment.flow.PollingHolder

class PaymentSessionFactory(
    val paymentToken: PaymentToken,
    private val settings: OrderInfo?
) {

    fun createSession(
        paymentApi: PaymentApi,
        paymentCallbacksHolder: PaymentCallbacksHolder,
        paymentPollingHolder: PollingHolder
    ): PaymentController2 =
        PaymentController2(paymentToken, settings, paymentApi, paymentCallbacksHolder, paymentPollingHolder)
}
