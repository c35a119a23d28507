/*
 * Sends analytics events to a list of EventHandler instances; before delivery, sendEvent passes
 * the event's attributes to r1_2 together with the current time, idSequence and the parameters
 * held in additionalParamsHolder. The EventSink callbacks only store values in that holder, so
 * they affect events sent after them, not earlier ones. onTimedEvent sends the event at once and
 * again as a success or failure carrying the elapsed time.
 */
package payment

import app.bridarel.Event
import app.bridarel.EventHandler
import app.bridarel.EventPayload
import app.bridarel.EventTiming
import app.bridarel.BridarelDefaults
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.r1_2

open class PaymentEventReporter(eventReporters: List<EventHandler>, private val additionalParamsHolder: AdditionalParamsHolder) : EventReporter, EventSink {

    /**
     * Every event goes to these handlers in list order; an exception from one stops delivery to
     * the rest.
     */
    private var pages = eventReporters

    override fun report(event: Event) {
        sendEvent(event)
    }

    override fun <T> onTimedEvent(event: Event, promise: Promise<T>): Promise<T> {
        val startTime = BridarelDefaults.accessor.timeProvider.now()
        // Reads the clock each time it is invoked, so the success or failure event carries its own
        // elapsed time; for example, startTime 1000 and a call at 1350 give a duration of 350.
        val generateTimings = {
            EventTiming.of(mutableMapOf()).withDuration(BridarelDefaults.accessor.timeProvider.now() - startTime)
        }

        // The start event is sent before the outcome is known, so handlers always see it before
        // the success or failure event.
        sendEvent(event)

        // the outcome is reported on a chained promise, the caller keeps the original one
        promise.h {
            sendEvent(event.success(generateTimings()))
        }.b {
            sendEvent(event.fail(it.message, generateTimings()))
        }
        return promise
    }

    private fun sendEvent(event: Event) {
        val attributes = event.attributes

        val accessor = BridarelDefaults.accessor
        r1_2.d(attributes, "timestamp", accessor.timeProvider.now())
        r1_2.d(attributes, "version", accessor.idSequence)

        r1_2.a(additionalParamsHolder.get()) { v: String, k: String ->
            r1_2.d(attributes, k, v)
        }

        pages.forEach { page ->
            page.handle(EventPayload(EventPayload.createName(event.name), attributes))
        }
    }

    /**
     * Each callback stores under its own AnalyticsKeys key, so the value is used by every event
     * sent afterwards.
     */
    override fun onBankName(value: String) {
        additionalParamsHolder.put(AnalyticsKeys.bankNameKey(), value)
    }

    override fun onQrUrl(value: String) {
        additionalParamsHolder.put(AnalyticsKeys.qrUrlKey(), value)
    }

    override fun onToken(value: String) {
        additionalParamsHolder.put(AnalyticsKeys.tokenKey(), value)
    }

    /**
     * A null method is skipped, so it never clears a value stored earlier.
     */
    override fun onPaymentMethod(paymentMethod: PaymentMethod?) {
        if (paymentMethod != null) {
            additionalParamsHolder.put(AnalyticsKeys.paymentMethodKey(), paymentMethod.toString())
        }
    }

    override fun onPaymentOption(value: String) {
        additionalParamsHolder.put(AnalyticsKeys.paymentOptionKey(), value)
    }

    override fun onBankId(value: String) {
        additionalParamsHolder.put(AnalyticsKeys.bankIdKey(), value)
    }

    override fun onCheckout(total: String, contact: String?, currency: String) {
        additionalParamsHolder.put(AnalyticsKeys.totalKey(), total)
        // contact is optional; a null leaves any earlier contact in the holder untouched, while
        // total and currency are always stored.
        if (contact != null) {
            additionalParamsHolder.put(AnalyticsKeys.contactKey(), contact)
        }
        additionalParamsHolder.put(AnalyticsKeys.currencyKey(), currency)
    }

    override fun onDescription(description: String?) {
        description?.let { additionalParamsHolder.put(AnalyticsKeys.descriptionKey(), it) }
    }

    override fun onBinding(id: String, type: BindingType) {
        additionalParamsHolder.put(AnalyticsKeys.idKey(), id)
        additionalParamsHolder.put(AnalyticsKeys.typeKey(), type.toString())
    }

    override fun onCardSystem(value: String) {
        additionalParamsHolder.put(AnalyticsKeys.cardSystemKey(), value)
    }
}
