/*
 * Records samples as per-value counts instead of fixed buckets and guards them with a private
 * lock. Each snapshot drains the live counts into a fresh sample set and adds the same amounts to
 * a second set that shares the histogram's id.
 */
package com.yandex.pulse.histogram;

class SparseHistogram extends Histogram {
    private final Object lock;

    private final SparseSamples samples;
    private final SparseSamples pendingSamples;

    SparseHistogram(String str) {
        super(str);
        this.lock = new Object();
        samples = new SparseSamples(com.yandex.pulse.metrics.HashUtil.hash(str));
        pendingSamples = new SparseSamples(samples.getId());
    }

    /**
     * Looks the name up first and registers a new sparse histogram only when it is absent; throws
     * if the name belongs to a histogram of another kind.
     */
    static Histogram getOrCreate(ComponentHistograms componentHistograms, String str) {
        Histogram histogram = componentHistograms.getHistogram(str);
        if (histogram == null) {
            histogram = componentHistograms.registerHistogram(new SparseHistogram(str));
        }
        if (!(histogram instanceof SparseHistogram)) {
            throw new IllegalStateException("Already registered as non-sparse histogram");
        }
        return histogram;
    }

    @Override
    protected void addSamplesUnchecked(int value, int count) {
        // Zero or negative counts are dropped before the lock is taken.
        if (count <= 0) {
            return;
        }
        synchronized (lock) {
            samples.addCount(value, count);
        }
    }

    @Override
    protected void addSampleUnchecked(int value) {
        addSamplesUnchecked(value, 1);
    }

    @Override
    boolean matchesConfig(int min, int max, int bucketCount) {
        // Always reports a mismatch, whatever min, max and bucket count are given.
        return false;
    }

    @Override
    long getHistogramId() {
        return samples.getId();
    }

    @Override
    HistogramSamples createSamples() {
        HistogramSamples sparseSamples = new SparseSamples(getHistogramId());
        synchronized (lock) {
            // Move the current samples into the snapshot and keep a running total of them
            sparseSamples.add(samples);
            samples.subtract(sparseSamples);
            pendingSamples.add(sparseSamples);
            return sparseSamples;
        }
    }
}
