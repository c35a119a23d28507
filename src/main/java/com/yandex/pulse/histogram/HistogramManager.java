/*
 * Keeps a process-wide registry of histograms and bucket range sets, split into named groups that
 * are created on first use. Each lookup, registration and enumeration call takes one static lock,
 * creates the single manager lazily, then hands off to the group, so the group maps are only
 * touched under that lock. Registration keeps the first object seen for a name or for equal ranges
 * and returns that object to later callers. Enumeration passes a group's histograms to a recorder
 * sorted by name.
 */
package com.yandex.pulse.histogram;

import java.util.Arrays;
import java.util.Comparator;

import androidx.collection.ArrayMap;

public class HistogramManager {
    private static HistogramManager instance;

    private static final Object lock = new Object();

    private final ArrayMap groups;
    private final HistogramManager previous;

    private static final Comparator<Histogram> BY_NAME =
            (Histogram o1, Histogram o2) -> o1.getName().compareTo(o2.getName());


    /**
     * Installs itself as the current instance and keeps whichever one was installed before.
     */
    private HistogramManager() {
        groups = new ArrayMap();
        previous = HistogramManager.instance;
        HistogramManager.instance = this;
    }

    private static void ensureInstance() {
        if (instance != null) {
            return;
        }
        new HistogramManager();
    }

    static Histogram getHistogram(String group, String name) {
        synchronized (lock) {
            ensureInstance();
            return getGroup(group).findHistogram(name);
        }
    }

    /**
     * Callers must hold the lock and have run ensureInstance, since this reads the instance and
     * may add a group to it.
     */
    private static HistogramGroup getGroup(String name) {
        if (!instance.groups.containsKey(name)) {
            instance.groups.put(name, new HistogramGroup());
        }
        return (HistogramGroup) instance.groups.get(name);
    }

    public static void enumerateHistograms(String group, SampleRecorder recorder) {
        synchronized (lock) {
            ensureInstance();
            getGroup(group).enumerate(recorder);
        }
    }

    static Histogram registerHistogram(String group, Histogram histogram) {
        synchronized (lock) {
            ensureInstance();
            return getGroup(group).register(histogram);
        }
    }

    static BucketRanges registerBucketRanges(String group, BucketRanges ranges) {
        synchronized (lock) {
            ensureInstance();
            return getGroup(group).dedupeBucketRanges(ranges);
        }
    }

    /**
     * Sorts the given array in place and returns that same array.
     */
    static Histogram[] sortByName(Histogram[] histograms) {
        Arrays.sort(histograms, BY_NAME);
        return histograms;
    }

    private static class HistogramGroup {
        private final ArrayMap histogramsByName;
        private final ArrayMap bucketRangesByKey;

        public HistogramGroup() {
            histogramsByName = new ArrayMap();
            bucketRangesByKey = new ArrayMap();
        }

        public Histogram findHistogram(String name) {
            return (Histogram) histogramsByName.get(name);
        }

        public Histogram[] allHistograms() {
            int size = histogramsByName.size();
            Histogram[] result = new Histogram[size];
            for (int i = 0; i < size; ++i) {
                result[i] = (Histogram) histogramsByName.valueAt(i);
            }
            return result;
        }

        public void enumerate(SampleRecorder recorder) {
            recorder.recordAll(sortByName(allHistograms()));
        }

        /**
         * A second histogram with a name already present is not stored; the caller gets the first
         * one back and should use that.
         */
        public Histogram register(Histogram histogram) {
            Histogram found = (Histogram) histogramsByName.get(histogram.getName());
            if (found == null) {
                histogramsByName.put(histogram.getName(), histogram);
                return histogram;
            }
            return found;
        }

        /**
         * Uses the ranges as their own map key, so matching depends on BucketRanges equality, and
         * equal sets collapse to the first one registered.
         */
        public BucketRanges dedupeBucketRanges(BucketRanges ranges) {
            BucketRanges found = (BucketRanges) bucketRangesByKey.get(ranges);
            if (found == null) {
                bucketRangesByKey.put(ranges, ranges);
                return ranges;
            }
            return found;
        }
    }
}
