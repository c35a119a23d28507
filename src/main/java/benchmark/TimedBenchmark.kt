/*
 * A single-use stopwatch that moves from NOT_STARTED to STARTED to STOPPED and reads time from the
 * supplied time source. start and stop serialize their transitions by locking on the timing
 * object. elapsedTime takes no lock and instead retries until it sees the same state before and
 * after reading both timestamps. Each timestamp is written before the state that makes it
 * meaningful, so a reader that sees STARTED or STOPPED also sees the matching time.
 */
package benchmark

import java.util.concurrent.atomic.AtomicReference

class TimedBenchmark(
    override val name: String,
    override val params: List<BenchmarkParams>,
    private val timeSource: GlobalParamsProvider,
) : BenchmarkTimer {

    private class TimingState(
        initialState: BenchmarkTimer.State,
        @Volatile var startNanos: Long,
        @Volatile var stopNanos: Long,
    ) {
        /**
         * Only state changes atomically; each timestamp is written before its state transition.
         */
        val state = AtomicReference(initialState)
    }

    private val timing = TimingState(
        initialState = BenchmarkTimer.State.NOT_STARTED,
        startNanos = 0L,
        stopNanos = 0L
    )

    override val state: BenchmarkTimer.State
        get() = timing.state.get()

    private fun computeElapsed(
        state: BenchmarkTimer.State,
        startNanos: Long,
        stopNanos: Long
    ): Long = when (state) {
        BenchmarkTimer.State.NOT_STARTED -> 0
        // While running, the value is taken against the current clock, so repeated reads keep
        // growing.
        BenchmarkTimer.State.STARTED -> timeSource.nanoTime() - startNanos
        // For example, a start at 1,000 and a stop at 4,500 give 3,500 ns.
        BenchmarkTimer.State.STOPPED -> stopNanos - startNanos
    }

    // Re-reads until the state is unchanged, so the timestamps belong to the state passed to the block.
    private fun <T> readConsistent(block: (BenchmarkTimer.State, Long, Long) -> T): T {
        while (true) {
            val s1 = timing.state.get()
            val st = timing.startNanos
            val sp = timing.stopNanos
            val s2 = timing.state.get()
            if (s1 == s2) return block(s1, st, sp)
        }
    }

    override val elapsedTime: Long
        get() = readConsistent { state, st, sp ->
            computeElapsed(state, st, sp)
        }

    override fun start(): Boolean {
        return synchronized(timing) {
            // Only the first start succeeds; a second call, or a call after stop, returns false
            // and keeps the original start time.
            if (timing.state.get() == BenchmarkTimer.State.NOT_STARTED) {
                val now = timeSource.nanoTime()
                timing.startNanos = now
                timing.state.compareAndSet(
                    BenchmarkTimer.State.NOT_STARTED,
                    BenchmarkTimer.State.STARTED
                )
            } else {
                false
            }
        }
    }

    override fun stop(): Boolean {
        return synchronized(timing) {
            // stop succeeds only from STARTED, so stopping a timer that is unstarted or already
            // stopped returns false and keeps the first stop time.
            if (timing.state.get() == BenchmarkTimer.State.STARTED) {
                val now = timeSource.nanoTime()
                timing.stopNanos = now
                timing.state.compareAndSet(
                    BenchmarkTimer.State.STARTED,
                    BenchmarkTimer.State.STOPPED
                )
            } else {
                false
            }
        }
    }
}
