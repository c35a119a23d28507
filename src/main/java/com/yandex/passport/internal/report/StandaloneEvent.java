/*
 * Defines the "standalone" event root with a single "perf" leaf, each a singleton INSTANCE.
 */
package com.yandex.passport.internal.report;

public final class StandaloneEvent extends EventPath {

    public static final StandaloneEvent INSTANCE = new StandaloneEvent();

    public static final class StandalonePerf extends EventPath {

        public static final StandalonePerf INSTANCE = new StandalonePerf();

        private StandalonePerf() {
            // The parent is the root singleton.
            super(StandaloneEvent.INSTANCE, "perf");
        }
    }

    private StandaloneEvent() {
        super(null, "standalone");
    }
}
