/*
 * Processor that returns each event unchanged and has no fallback event.
 */
package app.bridarel

open class EventPassthrough : EventProcessor {
    override fun process(event: Argument) = event

    override fun fallback(): Argument? = null
}
