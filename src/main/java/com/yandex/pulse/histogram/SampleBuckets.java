package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicIntegerArray;

import metrics.BucketIterator;

/**
 * Samples of a histogram with fixed buckets. While all samples fall into one bucket they stay in
 * the packed single-sample slot (bucket index low, count high); the first sample of another
 * bucket, or a count past 16 bits, moves them into one counter per bucket and closes the slot.
 */
class SampleBuckets extends HistogramSamples {
    private final BucketRanges bucketRanges;
    private volatile AtomicIntegerArray counts;

    SampleBuckets(long id, BucketRanges bucketRanges) {
        super(id, new SampleCounters());
        this.bucketRanges = bucketRanges;
    }

    BucketRanges getBucketRanges() {
        return bucketRanges;
    }

    /**
     * Adds count samples of value. Values of the overflow bucket (at or above the configured
     * maximum) count in the sum but not in the logged sum.
     */
    void accumulate(int value, int count) {
        int index = bucketRanges.getBucketIndex(value);
        int maximum = bucketRanges.getRange(bucketRanges.getBucketCount() - 1);
        if (counts == null && tryAddCount(value, maximum, count, index)) {
            return;
        }
        mountCounts().addAndGet(index, count);
        long sum = (long) value * count;
        addTotals(sum, value < maximum ? sum : 0, count);
    }

    @Override // com.yandex.pulse.histogram.HistogramSamples
    boolean addFromIterator(BucketIterator bucketIterator, int i2) {
        while (!bucketIterator.isDone()) {
            int min = bucketIterator.getMin();
            long max = bucketIterator.getMax();
            int index = bucketIterator.hasBucketIndex()
                    ? bucketIterator.getBucketIndex() : bucketRanges.getBucketIndex(min);
            if (bucketRanges.getRange(index) != min || bucketRanges.getRange(index + 1) != max) {
                return false;
            }
            int count = i2 != 0 ? -bucketIterator.getCount() : bucketIterator.getCount();
            if (counts != null || !AtomicBuckets.addPacked(getCounters(), index, count)) {
                mountCounts().addAndGet(index, count);
            }
            bucketIterator.next();
        }
        return true;
    }

    @Override // com.yandex.pulse.histogram.HistogramSamples
    int sumBucketCounts() {
        int sum = HistogramBits.getHigh16(AtomicBuckets.peekPacked(getCounters()));
        AtomicIntegerArray array = counts;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                sum += array.get(i);
            }
        }
        return sum;
    }

    @Override // com.yandex.pulse.histogram.HistogramSamples
    public BucketIterator getIterator() {
        AtomicIntegerArray array = counts;
        if (array != null) {
            return new CountsIterator(array, bucketRanges);
        }
        int packed = AtomicBuckets.peekPacked(getCounters());
        int index = HistogramBits.getLow16(packed);
        return new SingleSampleIterator(bucketRanges.getRange(index), bucketRanges.getRange(index + 1),
                HistogramBits.getHigh16(packed), index);
    }

    /**
     * Makes the per-bucket counters once, closing the single-sample slot and moving its count over.
     */
    private synchronized AtomicIntegerArray mountCounts() {
        if (counts == null) {
            AtomicIntegerArray array = new AtomicIntegerArray(bucketRanges.getBucketCount());
            int packed = AtomicBuckets.getAndResetPacked(getCounters(), true);
            if (packed != 0) {
                array.addAndGet(HistogramBits.getLow16(packed), HistogramBits.getHigh16(packed));
            }
            counts = array;
        }
        return counts;
    }
}
