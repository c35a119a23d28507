/*
 * Walks a histogram's per-bucket counts in index order and stops only on buckets with a nonzero
 * count, giving each one's count and its lower and upper range bounds.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicIntegerArray;

class CountsIterator implements metrics.BucketIterator {
    private final AtomicIntegerArray counts;
    private final BucketRanges buckets;
    private int index;

    CountsIterator(AtomicIntegerArray atomicIntegerArray, BucketRanges bucketRanges) {
        counts = atomicIntegerArray;
        buckets = bucketRanges;
        // Moves to the first nonempty bucket, so an all-zero array starts out done.
        skipEmptyBuckets();
    }

    private void skipEmptyBuckets() {
        if (isDone()) {
            return;
        }
        while (index < counts.length()) {
            if (counts.get(index) != 0) {
                return;
            }
            index++;
        }
    }

    @Override
    public boolean hasBucketIndex() {
        return true;
    }

    @Override
    public int getBucketIndex() {
        return index;
    }

    @Override
    public int getMin() {
        return buckets.getRange(index);
    }

    @Override
    public boolean isDone() {
        return index >= counts.length();
    }

    @Override
    public long getMax() {
        // Reads the next range entry as the upper bound, so the ranges need one more entry than
        // counts has slots.
        return buckets.getRange(index + 1);
    }

    @Override
    public int getCount() {
        return counts.get(index);
    }

    @Override
    public void next() {
        index++;
        skipEmptyBuckets();
    }
}
