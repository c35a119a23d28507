package app.performance

/**
 * A timing session of one offer's purchase: [pause] and [resume] around a wait, [complete] when
 * the payment is done, [stop] when the result screens are done.
 */
interface PerformanceSession {
    fun pause()

    fun resume()

    fun complete()

    fun stop()
}
