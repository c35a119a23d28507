package app.actions

import payment.EventReporter

/**
 * Отправить аналитическое событие.
 *
 * [eventReporter] — репортер событий аналитики.
 */
internal class SendAnalyticsEventAction(
    private val eventReporter: EventReporter
) {

    /**
     * Fixed label text; a class rename must change it by hand.
     */
    private val name: String = "SendAnalyticsEventAction"

    private companion object
}
