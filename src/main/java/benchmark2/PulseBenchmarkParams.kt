/*
 * Holds the value range, time unit and bucket count for a benchmark histogram, with two presets
 * built lazily in the companion. DEFAULT is taken from the microsecond preset when the companion
 * initializes, so getDefault and getDefaultFromLazy return the same instance.
 */
package benchmark2

import benchmark.BenchmarkParams
import java.util.concurrent.TimeUnit

data class PulseBenchmarkParams(
    val min: Long,
    val max: Long,
    val timeUnit: TimeUnit,
    val numBuckets: Int
) : BenchmarkParams {
    companion object {
        private val DEFAULT_MICROS_LAZY = lazy { createMicrosDefault() }
        private val DEFAULT_MILLIS_LAZY = lazy { createMillisDefault() }

        private fun createMicrosDefault(): PulseBenchmarkParams {
            // Microsecond preset spans 1 to 1,000,000 µs, which is one second, in 50 buckets.
            return PulseBenchmarkParams(
                min= 1L,
                max = TimeUnit.SECONDS.toMicros(1L),
                timeUnit = TimeUnit.MICROSECONDS,
                numBuckets = 50
            )
        }

        private fun createMillisDefault(): PulseBenchmarkParams {
            return PulseBenchmarkParams(
                min = 1L,
                max = TimeUnit.SECONDS.toMillis(10L),
                timeUnit = TimeUnit.MILLISECONDS,
                numBuckets = 50
            )
        }

        /**
         * This property must stay below the lazy fields, because companion properties initialize
         * in declaration order.
         */
        private val DEFAULT: PulseBenchmarkParams = getDefaultFromLazy()

        fun getDefault() = DEFAULT

        fun getDefaultFromLazy(): PulseBenchmarkParams {
            return DEFAULT_MICROS_LAZY.value
        }
    }
}
