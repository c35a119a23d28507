package app.res

/**
 * Listens to one payment kit session; ListenerRegistry keeps listeners by session key for the
 * kit's client builder to find. The kit screens send it the session's events.
 */
fun interface PaymentListener {
    fun onEvent(event: PaymentEvent)
}
