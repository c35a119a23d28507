package metrics;

/**
 * Walks the non-empty buckets of a histogram snapshot: each step gives the bucket's range
 * [getMin, getMax) and its count, and, where the samples know it, the bucket's index.
 */
public interface BucketIterator {
    boolean isDone();

    void next();

    int getMin();

    long getMax();

    int getCount();

    boolean hasBucketIndex();

    int getBucketIndex();
}
