/*
 * Duration holds only companion helpers over raw long values. ofRaw returns its argument as is,
 * and toMillis treats its input as milliseconds, so the value comes back unchanged.
 */
package app.time

import java.util.concurrent.TimeUnit

abstract class Duration : Comparable<Duration> {
    companion object Companion {
        private val ZERO = ofRaw(0L)

        @JvmStatic
        fun ofRaw(value: Long): Long = value

        @JvmStatic
        fun toMillis(value: Long): Long = TimeUnit.MILLISECONDS.toMillis(value)
    }
}
