/*
 * Hands out one shared handle per library name and forwards each lookup, creation, registration
 * and enumeration to HistogramManager, with that name as the scope. Handles are created lazily in
 * a static map under one global lock. The empty name is the default group: forLibrary refuses it,
 * so only getDefault reaches it. Creation goes through the type-specific builders, which return an
 * existing histogram with the same name before registering a new one.
 */
package com.yandex.pulse.histogram;

import androidx.collection.ArrayMap;

public class ComponentHistograms {
    private static final Object LOCK = new Object();
    private static final ArrayMap GROUPS = new ArrayMap();
    private final String libraryName;

    private ComponentHistograms(String str) {
        this.libraryName = str;
    }

    public static ComponentHistograms getDefault() {
        ComponentHistograms orCreate;
        synchronized (LOCK) {
            orCreate = getOrCreate("");
        }
        return orCreate;
    }

    public static ComponentHistograms forLibrary(String str) {
        synchronized (LOCK) {
            if (str.equals("")) {
                throw new IllegalArgumentException("Wrong library name");
            }
            return getOrCreate(str);
        }
    }

    /**
     * Callers hold LOCK, so two threads asking for the same name receive the same instance and the
     * map is never written concurrently.
     */
    private static ComponentHistograms getOrCreate(String str) {
        ArrayMap a2 = GROUPS;
        if (!a2.containsKey(str)) {
            a2.put(str, new ComponentHistograms(str));
        }
        return (ComponentHistograms) a2.get(str);
    }

    public Histogram getHistogram(String str) {
        return HistogramManager.getHistogram(this.libraryName, str);
    }

    public Histogram createExponential(String str, int i2, int i3, int i4) {
        return ExponentialHistogram.createExponential(this, str, i2, i3, i4);
    }

    public Histogram createLinear(String str, int i2, int i3, int i4) {
        // Routes to LinearHistogram, whose builder lays out evenly spaced ranges rather than
        // geometric ones.
        return LinearHistogram.createExponential(this, str, i2, i3, i4);
    }

    public Histogram createSparse(String str) {
        return SparseHistogram.getOrCreate(this, str);
    }

    public void enumerateHistograms(SampleRecorder sampleRecorder) {
        HistogramManager.enumerateHistograms(this.libraryName, sampleRecorder);
    }

    public Histogram registerHistogram(Histogram histogram) {
        return HistogramManager.registerHistogram(this.libraryName, histogram);
    }

    public BucketRanges registerBucketRanges(BucketRanges bucketRanges) {
        return HistogramManager.registerBucketRanges(this.libraryName, bucketRanges);
    }
}
