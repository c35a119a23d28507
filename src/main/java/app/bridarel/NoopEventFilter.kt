/*
 * Filter that ignores no event and returns a new EventPassthrough on each call.
 */
package app.bridarel

open class NoopEventFilter : EventFilter {
    override fun shouldIgnore(_eventName: Argument): Boolean = false

    override fun createPassthrough(): EventProcessor {
        return EventPassthrough()
    }

}
