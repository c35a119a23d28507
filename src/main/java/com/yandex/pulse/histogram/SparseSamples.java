/*
 * Sample set for arbitrary integer values. Counts per exact value are kept in a SparseIntArray,
 * and totals are kept in a private SampleCounters. addCount records new samples, and
 * addFromIterator merges another set in or removes it bucket by bucket.
 */
package com.yandex.pulse.histogram;

import android.util.SparseIntArray;

import metrics.BucketIterator;

class SparseSamples extends HistogramSamples {
    private final SparseIntArray counts;

    SparseSamples(long j) {
        super(j, new SampleCounters());
        this.counts = new SparseIntArray();
    }

    void addCount(int i2, int i3) {
        // SparseIntArray.get returns 0 for a missing key, so the first count for a value creates
        // its entry.
        this.counts.put(i2, i3 + this.counts.get(i2));
        // Multiplying in long avoids int overflow: value 100000 times count 50000 is 5000000000.
        long j = (long) i3 * i2;
        addTotals(j, j, i3);
    }

    @Override // com.yandex.pulse.histogram.HistogramSamples
    boolean addFromIterator(BucketIterator bucketIterator, int i2) {
        while (!bucketIterator.isDone()) {
            int c2 = bucketIterator.getMin();
            long e2 = bucketIterator.getMax();
            int count = bucketIterator.getCount();
            // Only one-value buckets are accepted. A bucket such as [10, 20) returns false,
            // leaving earlier buckets already merged and the totals unchanged by this method.
            if (c2 + 1L != e2) {
                return false;
            }
            // A non-zero i2 subtracts, so a count can drop to 0; the entry stays in the array and
            // SparseIterator skips it.
            this.counts.put(c2, this.counts.get(c2) + (i2 != 0 ? -count : count));
            bucketIterator.next();
        }
        return true;
    }

    @Override // com.yandex.pulse.histogram.HistogramSamples
    int sumBucketCounts() {
        int i2 = 0;
        for (int i3 = 0; i3 < this.counts.size(); i3++) {
            i2 += this.counts.valueAt(i3);
        }
        return i2;
    }

    @Override // com.yandex.pulse.histogram.HistogramSamples
    public BucketIterator getIterator() {
        return new SparseIterator(this.counts);
    }
}
