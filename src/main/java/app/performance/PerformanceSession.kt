package app.performance

/** One offer's performance measurement, started by PerformanceAnalytics.startSession. */
interface PerformanceSession {
    fun pause()

    fun resume()

    fun complete()

    fun stop()
}
