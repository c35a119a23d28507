package payment

import app.bridarel.Event

/** Where the payment code sends its analytics events. */
interface EventReporter {
    fun report(event: Event)
}
