/*
 * Defines the "storage" event root with one leaf, "corruption_handler_executed", both exposed as
 * singletons.
 */
package com.yandex.passport.internal.report;

public final class StorageEvent extends EventPath {

    public static final StorageEvent INSTANCE = new StorageEvent();

    public static final class StorageCorruptionHandlerExecuted extends EventPath {

        public static final StorageCorruptionHandlerExecuted INSTANCE = new StorageCorruptionHandlerExecuted();

        private StorageCorruptionHandlerExecuted() {
            super(StorageEvent.INSTANCE, "corruption_handler_executed");
        }
    }

    private StorageEvent() {
        // The root passes null as parent.
        super(null, "storage");
    }
}
