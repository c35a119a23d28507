/*
 * Shared base for a histogram's sample sets. The totals (sum, logged sum, count) and one packed
 * single-bucket slot live in a SampleCounters, while subclasses keep the per-bucket counts and
 * supply an iterator over them. add and subtract move the totals first and then the bucket counts;
 * this pair is how snapshots are taken out of live samples.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicInteger;

import metrics.BucketIterator;

public abstract class HistogramSamples {
    private final SampleCounters storage;

    abstract boolean addFromIterator(BucketIterator bucketIterator, int i2);

    abstract int sumBucketCounts();

    public abstract BucketIterator getIterator();

    HistogramSamples(long j, SampleCounters sampleCounters) {
        this.storage = sampleCounters;
        // The id is written only while the storage still holds 0, so storage that already carries
        // an id keeps it.
        if (sampleCounters.histogramId == 0) {
            sampleCounters.histogramId = j;
        }
    }

    long getId() {
        return this.storage.histogramId;
    }

    void addTotals(long j, long j2, int i2) {
        this.storage.sum.getAndAdd(j);
        this.storage.loggedSum.getAndAdd(j2);
        this.storage.count.getAndAdd(i2);
    }

    int getCount() {
        return this.storage.count.get();
    }

    public long getSum() {
        return this.storage.sum.get();
    }

    public long getLoggedSum() {
        return this.storage.loggedSum.get();
    }

    AtomicInteger getCounters() {
        return this.storage.packedRange;
    }

    /**
     * Totals change only if the packed slot accepts the count; otherwise false is returned and
     * nothing is added. The sum grows by i2 times i4 in long arithmetic, and loggedSum grows by
     * the same product only when i2 < i3. For example, value 7 with i3 5 and count 3 adds 21 to
     * sum, 0 to loggedSum and 3 to count.
     */
    boolean tryAddCount(int i2, int i3, int i4, int i5) {
        if (!AtomicBuckets.addPacked(getCounters(), i5, i4)) {
            return false;
        }
        long j = i4;
        long j2 = i2;
        long j3 = j2 * j;
        if (i2 >= i3) {
            j2 = 0;
        }
        addTotals(j3, j * j2, i4);
        return true;
    }

    void add(HistogramSamples histogramSamples) {
        addTotals(histogramSamples.getSum(), histogramSamples.getLoggedSum(), histogramSamples.getCount());
        // Second argument 0 adds bucket counts; subtract passes 1, which SparseSamples treats as
        // negate.
        addFromIterator(histogramSamples.getIterator(), 0);
    }

    void subtract(HistogramSamples histogramSamples) {
        addTotals(-histogramSamples.getSum(), -histogramSamples.getLoggedSum(), -histogramSamples.getCount());
        addFromIterator(histogramSamples.getIterator(), 1);
    }
}
