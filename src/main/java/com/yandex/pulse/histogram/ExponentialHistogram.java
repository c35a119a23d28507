/*
 * Records integer samples into buckets whose boundaries grow geometrically between a minimum and a
 * maximum. Creation normalizes the requested bounds and count, builds the ranges, and registers
 * both ranges and histogram through ComponentHistograms. A histogram already registered under the
 * name is reused if its class and configuration match. createSamples copies the live buckets,
 * subtracts the copy from them and adds it to loggedSamples, so each snapshot holds only what
 * arrived since the previous one; calculateFlags then checks that snapshot before it is reported.
 */
package com.yandex.pulse.histogram;

import android.util.Log;

import java.util.Locale;

import com.yandex.pulse.metrics.HashUtil;

class ExponentialHistogram extends Histogram {
    /**
     * Running total of everything already handed out by createSamples; it shares the id and ranges
     * of samples.
     */
    private final SampleBuckets loggedSamples;
    /**
     * Live buckets written by addSamplesUnchecked; its id is the hash of the histogram name.
     */
    private final SampleBuckets samples;

    // Flags: 1 checksum mismatch, 2 unordered ranges, 4/8 total count above/below the bucket sum.
    @Override // com.yandex.pulse.histogram.Histogram
    int calculateFlags(HistogramSamples histogramSamples) {
        // Any boundary that is not strictly above its predecessor marks the ranges as unordered;
        // bit 2 is set before any other bit, so assigning it loses nothing.
        int i2 = 0;
        int previousRange = -1;
        int flags = 0;
        while (i2 < getBucketCount()) {
            int range = getRange(i2);
            if (previousRange >= range) {
                flags = 2;
            }
            i2++;
            previousRange = range;
        }
        if (!getBucketConfig().hasValidChecksum()) {
            flags |= 1;
        }
        // Small gaps are tolerated. A recorded count of 107 against bucket counts summing to 100
        // gives 7 and sets bit 4, while 103 sets nothing; the bounds are 5 either way.
        long sumBucketCounts = histogramSamples.getCount() - histogramSamples.sumBucketCounts();
        if (sumBucketCounts != 0) {
            int i5 = (int) sumBucketCounts;
            // A difference outside int range is treated as Integer.MAX_VALUE and therefore sets
            // bit 4.
            if (i5 != sumBucketCounts) {
                i5 = Integer.MAX_VALUE;
            }
            if (i5 > 0) {
                if (i5 > 5) {
                    return flags | 4;
                }
            } else if (-i5 > 5) {
                return flags | 8;
            }
        }
        return flags;
    }

    @Override // com.yandex.pulse.histogram.Histogram
    protected void addSampleUnchecked(int i2) {
        addSamplesUnchecked(i2, 1);
    }

    @Override // com.yandex.pulse.histogram.Histogram
    protected void addSamplesUnchecked(int i2, int i3) {
        // Values are clamped into 0..2147483646, so Integer.MAX_VALUE, the bound stored after the
        // last bucket, is never reached as a value; counts of zero or below are dropped.
        if (i2 > 2147483646) {
            i2 = 2147483646;
        }
        int i4 = i2 >= 0 ? i2 : 0;
        if (i3 <= 0) {
            return;
        }
        this.samples.accumulate(i4, i3);
    }

    @Override // com.yandex.pulse.histogram.Histogram
    long getHistogramId() {
        return this.samples.getId();
    }

    @Override // com.yandex.pulse.histogram.Histogram
    boolean matchesConfig(int i2, int i3, int i4) {
        // Compares against the registered ranges, where the minimum is boundary 1 and the maximum
        // is boundary count-1.
        return i4 == getBucketCount() && i2 == getMinValue() && i3 == getMaxValue();
    }

    ExponentialHistogram(String str, BucketRanges bucketRanges) {
        super(str);
        // Both sample sets use the same ranges and id, so subtract and add between them line up
        // bucket by bucket.
        SampleBuckets sampleBuckets = new SampleBuckets(HashUtil.hash(str), bucketRanges);
        this.samples = sampleBuckets;
        this.loggedSamples = new SampleBuckets(sampleBuckets.getId(), bucketRanges);
    }

    static Histogram createExponential(ComponentHistograms componentHistograms, String str, int i2, int i3, int i4) {
        BucketConfig normalizeParams = normalizeParams(str, i2, i3, i4);
        // Invalid requests still yield a histogram with the corrected parameters; only this log
        // records the change.
        if (!normalizeParams.valid) {
            Log.e("Histogram", "Requested histogram construction arguments were changed. See details above.");
        }
        return new ExponentialHistogramBuilder(str, ExponentialHistogram.class, normalizeParams.minimum, normalizeParams.maximum, normalizeParams.bucketCount).getOrRegister(componentHistograms);
    }

    /**
     * Boundary 1 is the minimum. Each later boundary splits the log distance left between the
     * previous boundary and the maximum evenly over the buckets that remain, and the final
     * boundary is Integer.MAX_VALUE. For example, with a reported count of 4, minimum 1 and
     * maximum 1000, boundary 2 becomes round(e^(ln 1000 / 2)) = 32, boundary 3 becomes 1000 and
     * boundary 4 becomes Integer.MAX_VALUE.
     */
    static void fillExponentialRanges(int i2, int i3, BucketRanges bucketRanges) {
        double log = Math.log(i3);
        bucketRanges.setRange(1, i2);
        int a2 = bucketRanges.getBucketCount();
        int i4 = 1;
        while (a2 > (i4 = i4 + 1)) {
            double log2 = Math.log(i2);
            int round = (int) Math.round(Math.exp(log2 + ((log - log2) / (a2 - i4))));
            // When rounding would not move past the previous boundary, as with a small minimum and
            // many buckets, the boundary is pushed one higher so the ranges stay strictly
            // increasing and calculateFlags does not flag them.
            if (round <= i2) {
                round = i2 + 1;
            }
            bucketRanges.setRange(i4, round);
            i2 = round;
        }
        bucketRanges.setRange(bucketRanges.getBucketCount(), Integer.MAX_VALUE);
        // The checksum is computed only after the last boundary is written, so hasValidChecksum in
        // calculateFlags matches the final layout.
        bucketRanges.updateChecksum();
    }

    /**
     * Steps run in this order: raise the minimum to 1, cap the maximum at 2147483646, cap the
     * count at 1002, swap reversed bounds, raise the count to 3, then cap it at max-min+2. Because
     * the swap comes after raising the minimum, a request of 0 and 0 ends with minimum 0 and
     * maximum 1. Only the logged adjustments clear valid.
     */
    static BucketConfig normalizeParams(String str, int i2, int i3, int i4) {
        BucketConfig bucketConfig = new BucketConfig();
        bucketConfig.valid = true;
        bucketConfig.minimum = i2;
        bucketConfig.maximum = i3;
        bucketConfig.bucketCount = i4;
        if (i2 < 1) {
            bucketConfig.minimum = 1;
        }
        if (bucketConfig.maximum >= Integer.MAX_VALUE) {
            bucketConfig.maximum = 2147483646;
        }
        int i5 = bucketConfig.bucketCount;
        if (i5 > 1002) {
            Log.e("Histogram", String.format(Locale.US, "Number buckets was limited to %d instead of requested %d.", 1002, Integer.valueOf(bucketConfig.bucketCount)));
            bucketConfig.valid = false;
            bucketConfig.bucketCount = 1002;
        }
        if (bucketConfig.minimum > bucketConfig.maximum) {
            Log.e("Histogram", "Minimum value is greater than maximum value, they were swaped.");
            bucketConfig.valid = false;
            int i6 = bucketConfig.minimum;
            bucketConfig.minimum = bucketConfig.maximum;
            bucketConfig.maximum = i6;
        }
        int i7 = bucketConfig.bucketCount;
        if (i7 < 3) {
            Log.e("Histogram", String.format(Locale.US, "Minimum number backets was increased to 3 instead of requested %d.", Integer.valueOf(i7)));
            bucketConfig.valid = false;
            bucketConfig.bucketCount = 3;
        }
        // For example, minimum 5 and maximum 7 allow at most 4 buckets, so a request for 10 is cut
        // to 4.
        int i8 = (bucketConfig.maximum - bucketConfig.minimum) + 2;
        if (bucketConfig.bucketCount > i8) {
            Log.e("Histogram", String.format(Locale.US, "Number buckets was limited to %d according to minimum and maximum value.", Integer.valueOf(i8)));
            bucketConfig.valid = false;
            bucketConfig.bucketCount = i8;
        }
        return bucketConfig;
    }

    @Override // com.yandex.pulse.histogram.Histogram
    HistogramSamples createSamples() {
        SampleBuckets createEmptySamples = createEmptySamples();
        // Samples recorded between the copy and this subtraction stay in samples and appear in the
        // next snapshot.
        this.samples.subtract(createEmptySamples);
        this.loggedSamples.add(createEmptySamples);
        return createEmptySamples;
    }

    int getBucketCount() {
        return getBucketConfig().getBucketCount();
    }

    BucketRanges getBucketConfig() {
        return this.samples.getBucketRanges();
    }

    int getMaxValue() {
        BucketRanges bucketConfig = getBucketConfig();
        // With fewer than 2 buckets there is no boundary 1 to read, so -1 is returned instead.
        if (bucketConfig.getBucketCount() < 2) {
            return -1;
        }
        return bucketConfig.getRange(bucketConfig.getBucketCount() - 1);
    }

    int getMinValue() {
        BucketRanges bucketConfig = getBucketConfig();
        if (bucketConfig.getBucketCount() < 2) {
            return -1;
        }
        return bucketConfig.getRange(1);
    }

    int getRange(int i2) {
        return getBucketConfig().getRange(i2);
    }

    /**
     * Returns a fresh set with the same id and ranges, filled with a copy of the live counts.
     */
    SampleBuckets createEmptySamples() {
        SampleBuckets sampleBuckets = new SampleBuckets(this.samples.getId(), getBucketConfig());
        sampleBuckets.add(this.samples);
        return sampleBuckets;
    }

    /**
     * Output of normalizeParams; valid is false when an adjustment was logged.
     */
    static final class BucketConfig {
        public int bucketCount;
        public int maximum;
        public int minimum;
        public boolean valid;
    }

    /**
     * Registers or finds a histogram by name; type is the exact class the registered histogram
     * must have.
     */
    static class ExponentialHistogramBuilder {
        int bucketCount;
        String histogramName;
        int max;
        int min;
        Class type;

        ExponentialHistogramBuilder(String str, Class cls, int i2, int i3, int i4) {
            this.histogramName = str;
            this.type = cls;
            this.min = i2;
            this.max = i3;
            this.bucketCount = i4;
        }

        Histogram createHistogram(BucketRanges bucketRanges) {
            return new ExponentialHistogram(this.histogramName, bucketRanges);
        }

        BucketRanges buildRanges() {
            BucketRanges bucketRanges = new BucketRanges(this.bucketCount + 1);
            ExponentialHistogram.fillExponentialRanges(this.min, this.max, bucketRanges);
            return bucketRanges;
        }

        /**
         * An existing histogram wins. Otherwise the ranges are registered first, and the instance
         * that registration returns backs the new histogram. A builder with bucketCount 0 accepts
         * an existing histogram of the right class without comparing its configuration, and when
         * it must register one it adopts the registered count, minimum and maximum.
         */
        Histogram getOrRegister(ComponentHistograms componentHistograms) {
            Histogram histogram = componentHistograms.getHistogram(this.histogramName);
            if (histogram == null) {
                BucketRanges registerBucketRanges = componentHistograms.registerBucketRanges(buildRanges());
                if (this.bucketCount == 0) {
                    this.bucketCount = registerBucketRanges.getBucketCount();
                    this.min = registerBucketRanges.getRange(1);
                    this.max = registerBucketRanges.getRange(this.bucketCount - 1);
                }
                histogram = componentHistograms.registerHistogram(createHistogram(registerBucketRanges));
            }
            // The classes are compared exactly, so a LinearHistogram never satisfies a request for
            // an ExponentialHistogram under the same name, or the other way round.
            if (this.type != histogram.getClass()) {
                throw new IllegalStateException("Histogram " + this.histogramName + " has mismatched type");
            } else if (this.bucketCount == 0 || histogram.matchesConfig(this.min, this.max, this.bucketCount)) {
                return histogram;
            } else {
                throw new IllegalStateException("Histogram " + this.histogramName + " has mismatched construction arguments");
            }
        }
    }
}
