package com.yandex.pulse.processcpu;

import java.util.concurrent.TimeUnit;

/**
 * CPU usage in the ".LARGE" histograms, whose ceiling fits the background interval: the default
 * 500000 ms is about eight cores busy for the one-minute foreground interval, and this is eight
 * cores busy for the one-hour background interval.
 */
class LargeCpuUsageRecorder extends CpuUsageRecorder {
    LargeCpuUsageRecorder() {
        super(DEFAULT_CLOCK_RATE, 8 * TimeUnit.HOURS.toMillis(1));
    }
}
