/*
 * Drains histograms one at a time: createSamples takes a delta snapshot, calculateFlags checks it,
 * and clean snapshots with bucket counts go to the SampleReporter. Order or checksum corruption
 * throws. Count mismatches are only remembered per histogram id in pendingCounts, and that
 * snapshot is not reported.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicBoolean;

import metrics.SampleReporter;

public class SampleRecorder {
    private final SampleReporter reporter;
    /**
     * Per histogram id, the OR of all count-mismatch bits seen so far.
     */
    private final androidx.collection.LongSparseArray pendingCounts = new androidx.collection.LongSparseArray();
    private final AtomicBoolean inUse = new AtomicBoolean(false);

    public SampleRecorder(SampleReporter sampleReporter) {
        this.reporter = sampleReporter;
    }

    private void recordChecked(Histogram histogram, HistogramSamples histogramSamples) {
        try {
            // Overlapping use throws instead of waiting.
            if (this.inUse.getAndSet(true)) {
                throw new IllegalStateException("Concurrent access detected. It is not supported");
            }
            int calculateFlags = histogram.calculateFlags(histogramSamples);
            if ((calculateFlags & 2) != 0) {
                throw new IllegalStateException("Bucket order corruption detected");
            }
            if ((calculateFlags & 1) != 0) {
                throw new IllegalStateException("Bucket corruption detected via checksum");
            }
            if (calculateFlags != 0) {
                Integer num = (Integer) this.pendingCounts.get(histogram.getHistogramId());
                int intValue = num == null ? 0 : num.intValue();
                int i2 = calculateFlags | intValue;
                // Written only when new bits appear; a stored 4 followed by an 8 becomes 12.
                if (i2 != intValue) {
                    this.pendingCounts.put(histogram.getHistogramId(), i2);
                }
            } else if (histogramSamples.sumBucketCounts() > 0) {
                this.reporter.report(histogram, histogramSamples);
            }
        } finally {
            this.inUse.set(false);
        }
    }

    void record(Histogram histogram) {
        // createSamples has already removed the snapshot from the live histogram, so a rejected or
        // dropped snapshot is not seen again.
        recordChecked(histogram, histogram.createSamples());
    }

    void recordAll(Histogram[] histogramArr) {
        for (Histogram histogram : histogramArr) {
            record(histogram);
        }
    }
}
