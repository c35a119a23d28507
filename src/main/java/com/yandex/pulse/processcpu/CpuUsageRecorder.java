/*
 * Converts a CPU tick delta into CPU milliseconds per reporting interval and adds it to a time
 * histogram named by the caller. Each name's histogram is created on first use and cached, so
 * later records with that name reuse it.
 */
package com.yandex.pulse.processcpu;

import com.yandex.pulse.histogram.Histogram;
import com.yandex.pulse.histogram.HistogramFactory;
import com.yandex.pulse.metrics.PlatformConstants;

import java.util.concurrent.TimeUnit;

import androidx.collection.SimpleArrayMap;

class CpuUsageRecorder {

    protected static final long DEFAULT_CLOCK_RATE = PlatformConstants.clockTicksPerSecond();

    private final SimpleArrayMap histograms = new SimpleArrayMap();
    private final long clockRate;
    private final long maxDurationMs;

    public CpuUsageRecorder() {
        this(DEFAULT_CLOCK_RATE, 500000);
    }

    /**
     * clockRate turns ticks into seconds inside toUsagePercent, and maxDurationMs is handed to
     * every histogram this instance creates.
     */
    protected CpuUsageRecorder(final long clockRate, final long maxDurationMs) {
        this.clockRate = clockRate;
        this.maxDurationMs = maxDurationMs;
    }
    
    private Histogram getOrCreateHistogram(final String base) {
        Histogram histogram = (Histogram) histograms.get(base);
        if (histogram == null) {
            histogram = HistogramFactory.timeHistogramByName(base, 10, maxDurationMs, TimeUnit.MILLISECONDS, 100);
            histograms.put(base, histogram);
        }
        return histogram;
    }

    void recordDuration(final String name, final long durationMs) {
        getOrCreateHistogram(name).addDuration(durationMs, TimeUnit.MILLISECONDS);
    }

    /**
     * wallTime must be nonzero, because toUsagePercent divides by it.
     */
    public void recordCpuUsage(final String baseName, final long cpuUsageDiffTicks, final long wallTime, final long interval) {
        recordDuration(baseName, ProcessCpuMonitor.toUsagePercent(cpuUsageDiffTicks, wallTime, interval, clockRate));
    }
}
