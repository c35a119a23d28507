/*
 * Maps common histogram shapes (linear, percentage, sparse and exponential time ranges) onto
 * ComponentHistograms creation calls. Each ByName variant uses the default group. Time shapes are
 * converted to millisecond int bounds before reaching the exponential builder, which normalizes
 * them further. For exponential and linear shapes, a repeated call with the same name and matching
 * parameters returns the histogram already registered.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.TimeUnit;

public abstract class HistogramFactory {
    public static Histogram exponentialHistogram(ComponentHistograms componentHistograms, String str, int i2, int i3, int i4) {
        return componentHistograms.createExponential(str, i2, i3, i4);
    }

    public static Histogram exponentialHistogramByName(String str, int i2, int i3, int i4) {
        return exponentialHistogram(ComponentHistograms.getDefault(), str, i2, i3, i4);
    }

    public static Histogram linearHistogram(ComponentHistograms componentHistograms, String str, int i2) {
        // Asks for values 1..i2 with i2+1 buckets. For i2 = 10 that is 11 buckets, exactly the
        // max-min+2 limit in normalizeParams, so every value gets its own bucket.
        return componentHistograms.createLinear(str, 1, i2, i2 + 1);
    }

    public static Histogram linearHistogramByName(String str, int i2) {
        return linearHistogram(ComponentHistograms.getDefault(), str, i2);
    }

    public static Histogram linearHistogramRange(ComponentHistograms componentHistograms, String str, int i2, int i3, int i4) {
        return componentHistograms.createLinear(str, i2, i3, i4);
    }

    public static Histogram linearHistogramRangeByName(String str, int i2, int i3, int i4) {
        return linearHistogramRange(ComponentHistograms.getDefault(), str, i2, i3, i4);
    }

    /**
     * Bounds above Integer.MAX_VALUE milliseconds saturate here, and normalizeParams then lowers a
     * maximum of Integer.MAX_VALUE to 2147483646.
     */
    private static Histogram timeHistogramMillis(ComponentHistograms componentHistograms, String str, long j, long j2, int i2) {
        return componentHistograms.createExponential(str, Histogram.clampToInt(j), Histogram.clampToInt(j2), i2);
    }

    public static Histogram minutesHistogram(ComponentHistograms componentHistograms, String str) {
        // 10 ms to 180000 ms in 50 buckets.
        return timeHistogramMillis(componentHistograms, str, 10L, TimeUnit.MINUTES.toMillis(3L), 50);
    }

    public static Histogram minutesHistogramByName(String str) {
        return minutesHistogram(ComponentHistograms.getDefault(), str);
    }

    public static Histogram percentageHistogram(ComponentHistograms componentHistograms, String str) {
        // 102 buckets over 1..101 is the most normalizeParams allows (101-1+2), giving one bucket
        // per integer percentage.
        return componentHistograms.createLinear(str, 1, 101, 102);
    }

    public static Histogram percentageHistogramByName(String str) {
        return percentageHistogram(ComponentHistograms.getDefault(), str);
    }

    public static Histogram secondsHistogram(ComponentHistograms componentHistograms, String str) {
        // 1 ms to 10000 ms in 50 buckets.
        return timeHistogramMillis(componentHistograms, str, 1L, TimeUnit.SECONDS.toMillis(10L), 50);
    }

    public static Histogram secondsHistogramByName(String str) {
        return secondsHistogram(ComponentHistograms.getDefault(), str);
    }

    public static Histogram sparseHistogram(ComponentHistograms componentHistograms, String str) {
        return componentHistograms.createSparse(str);
    }

    public static Histogram sparseHistogramByName(String str) {
        return sparseHistogram(ComponentHistograms.getDefault(), str);
    }

    public static Histogram timeHistogram(ComponentHistograms componentHistograms, String str, long j, long j2, TimeUnit timeUnit, int i2) {
        // Bounds are converted to milliseconds first, so a sub-millisecond minimum becomes 0,
        // which normalizeParams raises to 1.
        return timeHistogramMillis(componentHistograms, str, timeUnit.toMillis(j), timeUnit.toMillis(j2), i2);
    }

    public static Histogram timeHistogramByName(String str, long j, long j2, TimeUnit timeUnit, int i2) {
        return timeHistogram(ComponentHistograms.getDefault(), str, j, j2, timeUnit, i2);
    }

    public static Histogram timesHistogram(ComponentHistograms componentHistograms, String str) {
        // 1 to 1000 in 50 buckets.
        return exponentialHistogram(componentHistograms, str, 1, 1000, 50);
    }

    public static Histogram timesHistogramByName(String str) {
        return timesHistogram(ComponentHistograms.getDefault(), str);
    }

    public static Histogram longTimesHistogram(ComponentHistograms componentHistograms, String str) {
        // 1 to 1000000 in 50 buckets.
        return exponentialHistogram(componentHistograms, str, 1, 1000000, 50);
    }

    public static Histogram longTimesHistogramByName(String str) {
        return longTimesHistogram(ComponentHistograms.getDefault(), str);
    }
}
