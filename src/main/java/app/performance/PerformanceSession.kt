package app.performance

/** A timing session of one offer's purchase; [stop] ends it when the result screens are done. */
interface PerformanceSession {
    fun stop()
}
