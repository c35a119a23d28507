/*
 * Converts a Timed value's nanosecond elapsed time to fractional milliseconds, for example
 * 1,250,000 ns to 1.25.
 */
package benchmark

import java.util.concurrent.TimeUnit

private val nanosPerMillis by lazy {
    TimeUnit.MILLISECONDS.toNanos(1)
}

internal fun Timed.toMillis(): Double = elapsedTime.toDouble() / nanosPerMillis
