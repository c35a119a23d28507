package app.bridarel

/**
 * Clock of the event passthrough: the current time in milliseconds.
 */
interface FormStateListener {
    fun currentTime(): Long
}
