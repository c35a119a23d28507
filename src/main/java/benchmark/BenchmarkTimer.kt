package benchmark

/**
 * A named stopwatch of one benchmark run and the params its reporters read.
 */
interface BenchmarkTimer : Timed {
    val name: String

    val params: List<BenchmarkParams>

    val state: State

    /** Returns false when the timer was already started. */
    fun start(): Boolean

    /** Returns false when the timer was not running. */
    fun stop(): Boolean

    enum class State {
        NOT_STARTED, STARTED, STOPPED
    }
}
