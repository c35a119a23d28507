/*
 * Counts crashes and hangs in the persisted metrics state and later moves them into an
 * AppResumeStatus histogram. Crashes are kept in bucketCount and hangs in bucketSize, and each
 * increment saves the state right away. flushCounts adds each non-zero count as samples to bucket
 * 0 or 1, resets it to zero and saves once if anything changed.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.histogram.Histogram
import com.yandex.pulse.histogram.HistogramFactory

internal class StabilityMetricsRecorder(
    private val metricsState: MetricsState
) {
    private var ignoreIncrement: Boolean = false
    /**
     * Created only on the first flush that has a non-zero count.
     */
    private var histogram: Lazy<Histogram> = lazy {
        HistogramFactory.linearHistogramByName(
            "AppResumeStatus", 2
        )
    }

    private val stability: SampleInfoProto
        get() {
            // A missing info record is created here but is only persisted by the next save.
            if (metricsState.state.info == null) {
                metricsState.state.info = SampleInfoProto()
            }
            return metricsState.state.info
        }

    fun incrementCrashCount() {
        if (ignoreIncrement) {
            ignoreIncrement = false
            return
        }
        stability.bucketCount = valueOrZero(stability.bucketCount) + 1
        metricsState.save()
    }

    fun incrementHangCount() {
        stability.bucketSize = valueOrZero(stability.bucketSize) + 1
        metricsState.save()
    }

    fun flushCounts() {
        var hasChanges = false

        val abi = valueOrZero(stability.bucketCount)
        if (abi != 0) {
            histogram.value.addSamples(0, abi)
            stability.bucketCount = 0
            hasChanges = true
        }

        val bucketSize = valueOrZero(stability.bucketSize)
        if (bucketSize != 0) {
            histogram.value.addSamples(1, bucketSize)
            stability.bucketSize = 0
            hasChanges = true
        }

        if (hasChanges) {
            metricsState.save()
        }
    }

    /**
     * Makes the next [incrementCrashCount] call do nothing.
     */
    fun skipNextIncrement() {
        ignoreIncrement = true
    }

    companion object {
        private fun valueOrZero(value: Int?): Int {
            return value ?: 0
        }
    }
}
