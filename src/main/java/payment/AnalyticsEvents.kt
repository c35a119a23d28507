package payment

import app.bridarel.Event
import com.yandex.xplat.common.JsonConverter
import com.yandex.xplat.common.JsonObject

internal abstract class AnalyticsEvents {
    companion object {
        /**
         * One formatter is shared by all callers.
         */
        val repository = ErrorFormatter()


        val getRepository: ErrorFormatter get() = repository

        /** The same formatter (the screens' parse errors go through it). */
        fun errorFormatter(): ErrorFormatter = repository

        /** The companion under the name the transport cards screen reads it through. */
        val instance: Companion get() = this

        /** The payment events catalogue (PaymentAnalytics names it too). */
        fun events(): PaymentAnalytics.Events = PaymentAnalytics.events()

        /** The catalogue under the name the SBP screen reads it. */
        fun formatter(): PaymentAnalytics.Events = PaymentAnalytics.events()

        /** The catalogue under the name the client builders read it (network and tag events). */
        val eventRepository: PaymentAnalytics.Events get() = PaymentAnalytics.events()

        /**
         * Params default to an empty object, so the event has no params.
         */
        fun buildEvent(
            eventName: String,
            params: JsonObject = JsonObject()
        ): Event {
            return Event.create(eventName, params.values.mapValues { JsonConverter.unwrap(it.value) })
        }
    }
}
