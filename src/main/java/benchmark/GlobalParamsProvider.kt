package benchmark

/**
 * Time source of benchmarks, in nanoseconds.
 */
interface GlobalParamsProvider {
    fun nanoTime(): Long

    companion object {
        /** The monotonic clock of the JVM. */
        fun defaultTimeSource(): GlobalParamsProvider = object : GlobalParamsProvider {
            override fun nanoTime(): Long = System.nanoTime()
        }
    }
}
