package app.res

/**
 * Listens to one payment kit session; ListenerRegistry keeps listeners by session key for the
 * kit's client builder to find. Its events come with the builder that sends them.
 */
interface PaymentListener
