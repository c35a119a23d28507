package payment

import app.bridarel.Event
import app.bridarel.EventParamsConverter
import com.yandex.xplat.common.JsonObject

internal abstract class AnalyticsEvents {
    companion object {
        /**
         * One formatter is shared by all callers.
         */
        private val repository = ErrorFormatter()


        val getRepository: ErrorFormatter get() = repository

        /**
         * Params default to an empty object, so the event has no params.
         */
        fun buildEvent(
            eventName: String,
            params: JsonObject = JsonObject()
        ): Event {
            return Event.create(eventName, EventParamsConverter.convert(params.values))
        }
    }
}
