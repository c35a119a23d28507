package app.bridarel

/**
 * Decides which events are dropped and makes the processor that passes the rest on.
 */
interface EventFilter {
    fun shouldIgnore(_eventName: Argument): Boolean

    fun createPassthrough(): EventProcessor
}
