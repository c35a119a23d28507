/*
 * Taps the bank adapter's event stream to report analytics for card binding, opening, closing,
 * authorization and errors, and passes every event downstream unchanged.
 */
package app.license

import bank.BankEvent
import app.payment2.BankAdapterLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import payment.AnalyticsEvents
import payment.EventReporter

internal class PaymentEventsImpl(private val eventReporter: EventReporter) :
    ObserveBankEventsUseCase {

    override suspend fun reportEvents(): Flow<BankEvent> {
        // onEach runs only while the returned flow is collected, so nothing is reported until a
        // caller collects it; event types not matched below flow through without a report.
        return BankAdapterLoader.createEventFlow().onEach { event ->
            when (event) {
                BankEvent.Card.Bound -> eventReporter.report(AnalyticsEvents.events().bankCardBound())
                BankEvent.Card.Unbound -> eventReporter.report(AnalyticsEvents.events().bankCardUnbound())
                BankEvent.Opened -> eventReporter.report(AnalyticsEvents.events().bankOpened())
                BankEvent.Closed -> eventReporter.report(AnalyticsEvents.events().bankClosed())
                BankEvent.Authorized -> eventReporter.report(AnalyticsEvents.events().bankAuthorized())
                BankEvent.Error -> eventReporter.report(AnalyticsEvents.events().bankError())
                else -> Unit
            }
        }
    }
}
