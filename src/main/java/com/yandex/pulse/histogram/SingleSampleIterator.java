/*
 * Presents one bucket with a fixed count as an iterator that yields it once.
 */
package com.yandex.pulse.histogram;

class SingleSampleIterator implements metrics.BucketIterator {
    private final int bucketMin;
    private final long bucketValue;
    private final int index;
    private int count;

    SingleSampleIterator(int min, long max, int sampleCount, int bucketIndex) {
        bucketMin = min;
        bucketValue = max;
        index = bucketIndex;
        count = sampleCount;
    }

    @Override
    public boolean hasBucketIndex() {
        // Integer.MIN_VALUE marks an iterator built without a bucket index.
        return index != Integer.MIN_VALUE;
    }

    @Override
    public int getBucketIndex() {
        return index;
    }

    @Override
    public int getMin() {
        return bucketMin;
    }

    @Override
    public boolean isDone() {
        // A zero count at construction means it starts out done, and next() forces this state.
        return count == 0;
    }

    @Override
    public long getMax() {
        return bucketValue;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void next() {
        count = 0;
    }
}
