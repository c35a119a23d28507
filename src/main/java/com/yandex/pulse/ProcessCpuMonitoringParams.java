package com.yandex.pulse;

import java.util.Map;

/**
 * Which processes the CPU monitor tracks: process name to the base name of its histograms.
 */
public final class ProcessCpuMonitoringParams {
    public final Map<String, String> processToHistogramBaseName;

    public ProcessCpuMonitoringParams(Map<String, String> processToHistogramBaseName) {
        this.processToHistogramBaseName = processToHistogramBaseName;
    }
}
