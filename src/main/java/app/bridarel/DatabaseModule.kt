package app.bridarel

/**
 * The default clock: the device's wall-clock time.
 */
class DatabaseModule : FormStateListener {
    override fun currentTime(): Long = System.currentTimeMillis()
}
