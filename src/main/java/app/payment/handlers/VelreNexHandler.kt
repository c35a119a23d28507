package app.payment.handlers

/** Leaves a purchase screen the user closed (or whose payment was cancelled). */
internal interface VelreNexHandler {
    fun closeScreen()
}
