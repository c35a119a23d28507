package app.bridarel

/**
 * Turns an event into the one sent on; fallback gives the event sent when processing fails.
 */
interface EventProcessor {
    fun process(event: Argument): Argument

    fun fallback(): Argument?
}
