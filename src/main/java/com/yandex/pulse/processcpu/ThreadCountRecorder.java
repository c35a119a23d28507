/*
 * Records a process's thread count into a histogram named prefix + ".ThreadCount", creating each
 * named histogram once and reusing it from a per-name cache.
 */
package com.yandex.pulse.processcpu;

import com.yandex.pulse.histogram.Histogram;
import com.yandex.pulse.histogram.HistogramFactory;

import androidx.collection.SimpleArrayMap;

class ThreadCountRecorder {

    private final SimpleArrayMap histograms = new SimpleArrayMap();

    private Histogram getOrCreateHistogram(final String base) {
        Histogram histogram = (Histogram) histograms.get(base);
        if (histogram == null) {
            histogram = HistogramFactory.exponentialHistogramByName(base, 1, 300, 50);
            histograms.put(base, histogram);
        }
        return histogram;
    }

    void recordThreadCount(final String prefix, final int count) {
        final String name = prefix + ".ThreadCount";

        getOrCreateHistogram(name).addSample(count);
    }
}
