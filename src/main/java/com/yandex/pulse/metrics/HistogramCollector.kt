/*
 * Turns histogram sample snapshots into HistogramProto messages and queues them until drain hands
 * them over. Each addHistogram call prefixes the name and stores its hash, copies the sum and
 * logged sum, and walks the snapshot iterator into bucket protos, which optimizeBuckets then
 * shortens. drain returns everything queued and empties the list, so each proto is delivered once.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.histogram.HistogramSamples

internal class HistogramCollector {
    private val histograms: MutableList<HistogramProto> = ArrayList<HistogramProto>()
    /**
     * Scratch list, cleared before and after each addHistogram call; its contents are copied into
     * an array, so the proto never holds this list.
     */
    private val buckets: MutableList<HistogramProto.Bucket> = ArrayList<HistogramProto.Bucket>() // reused

    fun addHistogram(
        histogramPrefix: String,
        histogramName: String,
        snapshot: HistogramSamples
    ) {
        buckets.clear()
        val proto = HistogramProto()

        histograms.add(proto)
        val name = histogramPrefix + histogramName
        proto.name = name
        proto.nameHash = HashUtil.hash(name)
        // A zero sum leaves the field unset, just as a bucket count of 1 does below.
        if (snapshot.sum != 0L) {
            proto.sum = snapshot.sum
        }
        proto.loggedSum = snapshot.loggedSum
        val iterator = snapshot.iterator
        while (!iterator.isDone) {
            val bucket = iterator.min
            val bucketMax = iterator.max
            val bucketCount = iterator.count
            val bucketProto = HistogramProto.Bucket()
            buckets.add(bucketProto)

            bucketProto.min = bucket.toLong()
            bucketProto.max = bucketMax
            if (bucketCount != 1) {
                bucketProto.count = bucketCount.toLong()
            }
            iterator.next()
        }
        proto.buckets = buckets.toTypedArray()
        buckets.clear()
        optimizeBuckets(proto.buckets)
    }

    /**
     * The counter runs one ahead, so buckets[i] is the next bucket. A max equal to the next
     * bucket's min is nulled; otherwise a bucket one wide loses its min. Example with min 1 max 2,
     * min 2 max 3, min 5 max 6: the first loses max 2, and the second and third lose their min.
     */
    private fun optimizeBuckets(buckets: Array<HistogramProto.Bucket>) {
        var i = 0
        for (bucket in buckets) {
            i++
            if (i < buckets.size && bucket.max == buckets[i].min) {
                bucket.max = null
            } else if (bucket.max == bucket.min!! + 1) {
                // The bucket represents a single value. Remove the minimum in favor of the maximum.
                bucket.min = null
            }
        }
    }

    /**
     * The finally clears the list after the array copy is made, so the same histograms are never
     * returned twice.
     */
    fun drain(): Array<HistogramProto> {
        try {
            return histograms.toTypedArray()
        } finally {
            histograms.clear()
        }
    }
}
