/*
 * Running totals and one packed single-bucket slot for a sample set, held in atomics so recording
 * threads update them without a lock.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class SampleCounters {
    public long histogramId;
    public final AtomicLong sum = new AtomicLong(0);
    public final AtomicLong loggedSum = new AtomicLong(0);
    public final AtomicInteger count = new AtomicInteger(0);
    public final AtomicInteger packedRange = new AtomicInteger(0);

    SampleCounters() {
    }
}
