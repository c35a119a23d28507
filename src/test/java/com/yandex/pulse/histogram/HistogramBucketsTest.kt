/*
 * Checks histogram bucketing, with each test registering its histograms under its own library
 * name. report() enumerates the library's histograms with a recorder whose reporter walks every
 * bucket the sample iterator yields. It renders each bucket as text, so the assertions compare
 * plain strings.
 */
package com.yandex.pulse.histogram

import metrics.SampleReporter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistogramBucketsTest {
    /** Walks the library's histograms and returns each reported bucket as "name [min,max)=count". */
    private fun report(library: ComponentHistograms): List<String> {
        val seen = ArrayList<String>()
        library.enumerateHistograms(SampleRecorder(SampleReporter { histogram, samples ->
            val iterator = samples.iterator
            while (!iterator.isDone) {
                seen.add("${histogram.name} [${iterator.min},${iterator.max})=${iterator.count}")
                iterator.next()
            }
        }))
        return seen
    }

    @Test
    fun linearSamplesLandInTheirBucketsAndASnapshotTakesThem() {
        val library = ComponentHistograms.forLibrary("linear-test")
        // A linear range of 1 to 7 with 4 buckets gives an underflow bucket [0,1), in-range
        // buckets [1,4) and [4,7), and an overflow bucket ending at Int.MAX_VALUE.
        val histogram = HistogramFactory.linearHistogramRange(library, "h", 1, 7, 4)
        // 0 lands in [0,1), 2 and 3 land in [1,4), 5 lands in [4,7), and 100 lands in the overflow
        // bucket.
        listOf(0, 2, 3, 5, 100).forEach { histogram.addSample(it) }

        assertEquals(
            listOf("h [0,1)=1", "h [1,4)=2", "h [4,7)=1", "h [7,${Int.MAX_VALUE})=1"),
            report(library)
        )
        // A second report is empty, so enumerating consumes the recorded samples instead of only
        // reading them.
        assertEquals(emptyList<String>(), report(library))
    }

    @Test
    fun exponentialBucketCountIsCappedByItsRange() {
        val library = ComponentHistograms.forLibrary("exponential-test")
        // 1..5 allows at most 5 - 1 + 2 = 6 buckets, so each value keeps a bucket of its own.
        val histogram = HistogramFactory.exponentialHistogram(library, "e", 1, 5, 50)
        // addSamples(3, 4) records the value 3 four times, so only [3,4) is reported, with a count
        // of 4.
        histogram.addSamples(3, 4)

        assertEquals(listOf("e [3,4)=4"), report(library))
    }
}
