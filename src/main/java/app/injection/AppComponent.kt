package app.injection

import payment.EventReporter
import payment.flow.PaymentCallbacksHolder
import paymentapi.PaymentApi

/** The kit session's graph as its screens take it (CardBindFragment finds it through di.findComponent). */
interface AppComponent {
    fun eventReporter(): EventReporter

    fun paymentApi(): PaymentApi

    fun paymentCallbacksHolder(): PaymentCallbacksHolder
}
