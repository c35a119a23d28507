/*
 * Shares the recording, snapshot and validation of ExponentialHistogram, but lays out bucket
 * boundaries evenly between the minimum and the maximum. Its builder reuses the exponential
 * registration path and overrides only range construction and instance creation, so the registered
 * class is LinearHistogram and the type check keeps the two kinds apart.
 */
package com.yandex.pulse.histogram;

import android.util.Log;

class LinearHistogram extends ExponentialHistogram {
    LinearHistogram(String str, BucketRanges bucketRanges) {
        super(str, bucketRanges);
    }

    static Histogram createExponential(ComponentHistograms componentHistograms, String str, int i2, int i3, int i4) {
        ExponentialHistogram.BucketConfig normalizeParams = ExponentialHistogram.normalizeParams(str, i2, i3, i4);
        if (!normalizeParams.valid) {
            Log.e("LinearHistogram", "Requested histogram construction arguments were changed. See details above.");
        }
        return new LinearHistogramBuilder(str, normalizeParams.minimum, normalizeParams.maximum, normalizeParams.bucketCount).getOrRegister(componentHistograms);
    }

    /**
     * Boundary i is the weighted mix ((N-1-i)*min + (i-1)*max) / (N-2), rounded half up. With a
     * reported count N = 5, minimum 1 and maximum 10, boundaries 1 to 4 are 1, 4, 7 and 10, and
     * boundary 5 is Integer.MAX_VALUE.
     */
    static void fillExponentialRanges(int i2, int i3, BucketRanges bucketRanges) {
        double d2 = i2;
        double d3 = i3;
        int a2 = bucketRanges.getBucketCount();
        for (int i4 = 1; i4 < a2; i4++) {
            bucketRanges.setRange(i4, (int) ((((a2 - 1 - i4) * d2) + ((i4 - 1) * d3)) / (a2 - 2) + 0.5d));
        }
        bucketRanges.setRange(bucketRanges.getBucketCount(), Integer.MAX_VALUE);
        bucketRanges.updateChecksum();
    }

    /**
     * Only instance creation and range layout differ from the exponential builder.
     */
    static class LinearHistogramBuilder extends ExponentialHistogram.ExponentialHistogramBuilder {
        LinearHistogramBuilder(String str, int i2, int i3, int i4) {
            super(str, LinearHistogram.class, i2, i3, i4);
        }

        @Override // com.yandex.pulse.histogram.ExponentialHistogram.ExponentialHistogramBuilder
        Histogram createHistogram(BucketRanges bucketRanges) {
            return new LinearHistogram(this.histogramName, bucketRanges);
        }

        @Override // com.yandex.pulse.histogram.ExponentialHistogram.ExponentialHistogramBuilder
        BucketRanges buildRanges() {
            BucketRanges bucketRanges = new BucketRanges(this.bucketCount + 1);
            LinearHistogram.fillExponentialRanges(this.min, this.max, bucketRanges);
            return bucketRanges;
        }
    }
}
