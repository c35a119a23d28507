package app.injection

import app.cards.CardComponent
import payment.EventReporter
import payment.flow.PaymentCallbacksHolder
import paymentapi.PaymentApi

/** The kit session's graph as its screens take it (CardBindFragment finds it through di.findComponent). */
interface AppComponent {
    fun eventReporter(): EventReporter

    fun paymentApi(): PaymentApi

    fun paymentCallbacksHolder(): PaymentCallbacksHolder

    /** The transport cards screen's subcomponent; a screen's own partial graph has none. */
    fun cardComponentBuilder(): CardComponent.Builder = throw UnsupportedOperationException("No transport cards screen in this graph")

    val settings: SessionSettings
}
