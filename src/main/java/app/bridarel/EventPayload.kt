/*
 * Turns an event into a payload: fromEvent writes a timestamp and a version into the event's
 * attributes, then prefixes the event name.
 */
package app.bridarel

import com.yandex.xplat.common.putAndReturn

open class EventPayload(val eventName: String, val attributes: Map<String, Any?>) {
    companion object {
        fun fromEvent(event: Argument): EventPayload {
            val attributes = event.attributes
            val defaults = BridarelDefaults
            attributes.putAndReturn(
                "timestamp",
                defaults.timeProvider.currentTime()
            )
            // The version comes from BridarelDefaults.idSequence, which starts at 1.
            attributes.putAndReturn("version", defaults.idSequence)
            return EventPayload(withPrefix(event.eventName), attributes)
        }

        fun withPrefix(eventName: String): String {
            return BridarelConstants.eventPrefix + eventName
        }
    }
}
