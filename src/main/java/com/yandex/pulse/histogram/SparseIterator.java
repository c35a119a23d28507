/*
 * Walks a SparseIntArray of value-to-count pairs in ascending key order, skipping entries whose
 * count is 0. Each entry is presented as a one-value bucket [key, key+1) with no bucket index.
 */
package com.yandex.pulse.histogram;

import android.util.SparseIntArray;

import metrics.BucketIterator;

class SparseIterator implements BucketIterator {
    private final SparseIntArray counts;
    /**
     * After construction and after each next, index points at an entry with a non-zero count or
     * past the end.
     */
    private int index;

    @Override // metrics.BucketIterator
    public int getBucketIndex() {
        return -1;
    }

    @Override // metrics.BucketIterator
    public boolean hasBucketIndex() {
        return false;
    }

    @Override // metrics.BucketIterator
    public boolean isDone() {
        return this.index >= this.counts.size();
    }

    /**
     * Only valid while isDone is false, like getMin and getMax.
     */
    @Override // metrics.BucketIterator
    public int getCount() {
        return this.counts.valueAt(this.index);
    }

    @Override // metrics.BucketIterator
    public void next() {
        this.index++;
        skipEmpty();
    }

    @Override // metrics.BucketIterator
    public int getMin() {
        return this.counts.keyAt(this.index);
    }

    @Override // metrics.BucketIterator
    public long getMax() {
        // The long result keeps key Integer.MAX_VALUE from overflowing, so it yields 2147483648.
        return this.counts.keyAt(this.index) + 1L;
    }

    SparseIterator(SparseIntArray sparseIntArray) {
        this.counts = sparseIntArray;
        this.index = 0;
        skipEmpty();
    }

    private void skipEmpty() {
        if (isDone()) {
            return;
        }
        while (this.index < this.counts.size() && this.counts.valueAt(this.index) == 0) {
            this.index++;
        }
    }
}
