package metrics;

import com.yandex.pulse.histogram.Histogram;
import com.yandex.pulse.histogram.HistogramSamples;

/**
 * Receives the snapshot of each histogram that SampleRecorder walks, when it holds samples.
 */
public interface SampleReporter {
    void report(Histogram histogram, HistogramSamples histogramSamples);
}
