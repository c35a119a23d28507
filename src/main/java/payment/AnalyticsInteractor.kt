package payment

import app.bridarel.Event

/**
 * The event reporter PaymentClient.create uses when the caller gives none: events go to the
 * payment analytics log (xplat Log2) and nowhere else.
 */
class AnalyticsInteractor : EventReporter {
    override fun report(event: Event) {
        com.yandex.xplat.common.Log2.info("payment event: ${event.name} ${event.attributes}")
    }
}

/** Reports this event where the code holds no reporter of its own (the CVV screen's view model): to the default one. */
fun Event.report() = AnalyticsInteractor().report(this)
