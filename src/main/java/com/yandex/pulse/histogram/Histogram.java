/*
 * Base type for every histogram. Its public add methods call RecordingHook.beforeRecord and then
 * the subclass's unchecked add, while snapshotting, the id and config matching are left to
 * subclasses.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.TimeUnit;

import recording.RecordingHook;

public abstract class Histogram {
    private final String name;

    private static void validateUnit(TimeUnit timeUnit) {
        if (timeUnit != TimeUnit.NANOSECONDS) {
            TimeUnit timeUnit2 = TimeUnit.MICROSECONDS;
        }
    }

    protected abstract void addSampleUnchecked(int i2);

    protected abstract void addSamplesUnchecked(int i2, int i3);

    abstract HistogramSamples createSamples();

    abstract long getHistogramId();

    abstract boolean matchesConfig(int i2, int i3, int i4);

    Histogram(String str) {
        this.name = str;
    }

    /**
     * Saturates instead of wrapping; for example, 3000000000L becomes Integer.MAX_VALUE.
     */
    static int clampToInt(long j) {
        return j > 2147483647L ? Integer.MAX_VALUE : j < -2147483648L ? Integer.MIN_VALUE : (int) j;
    }

    /**
     * Durations are recorded in whole milliseconds, with truncation, so 1500 microseconds records
     * 1.
     */
    public final void addDuration(long j, TimeUnit timeUnit) {
        validateUnit(timeUnit);
        int clampToInt = clampToInt(timeUnit.toMillis(j));
        RecordingHook.beforeRecord();
        addSampleUnchecked(clampToInt);
    }

    public final void addSample(int i2) {
        RecordingHook.beforeRecord();
        addSampleUnchecked(i2);
    }

    public final void addSamples(int i2, int i3) {
        RecordingHook.beforeRecord();
        addSamplesUnchecked(i2, i3);
    }

    /**
     * By default a snapshot reports no problems; ExponentialHistogram overrides this with real
     * checks.
     */
    int calculateFlags(HistogramSamples histogramSamples) {
        return 0;
    }

    public String getName() {
        return this.name;
    }
}
