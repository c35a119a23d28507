/*
 * Records private memory in whole megabytes into a histogram named prefix +
 * ".PrivateMemoryFootprint", creating each named histogram once and caching it by name.
 */
package com.yandex.pulse.processcpu;

import com.yandex.pulse.histogram.Histogram;
import com.yandex.pulse.histogram.HistogramFactory;

import androidx.collection.SimpleArrayMap;

class MemoryHistogramRecorder {

    private final SimpleArrayMap histograms = new SimpleArrayMap();

    private Histogram getOrCreateHistogram(final String base) {
        Histogram histogram = (Histogram) histograms.get(base);
        if (histogram == null) {
            histogram = HistogramFactory.exponentialHistogramByName(base, 1, 4000, 100);
            histograms.put(base, histogram);
        }
        return histogram;
    }

    void recordPrivateMemory(final String prefix, final long bytesCount) {
        final String name = prefix + ".PrivateMemoryFootprint";
        // Integer division truncates: 36,700,160 bytes gives 35, and anything under 1 MB gives 0.
        final int megabytes = (int) (bytesCount / (1024 * 1024));

        getOrCreateHistogram(name).addSample(megabytes);
    }
}
