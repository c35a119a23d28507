/*
 * Defines the "tombstone" event root with two sibling leaves, "add" and "delete", each a singleton
 * reached through INSTANCE.
 */
package com.yandex.passport.internal.report;

public final class TombstoneEvent extends EventPath {

    public static final TombstoneEvent INSTANCE = new TombstoneEvent();

    public static final class TombstoneAdd extends EventPath {

        public static final TombstoneAdd INSTANCE = new TombstoneAdd();

        private TombstoneAdd() {
            super(TombstoneEvent.INSTANCE, "add");
        }
    }

    public static final class TombstoneDelete extends EventPath {

        public static final TombstoneDelete INSTANCE = new TombstoneDelete();

        private TombstoneDelete() {
            // Like add, this passes the root INSTANCE, so both leaves share one parent.
            super(TombstoneEvent.INSTANCE, "delete");
        }
    }

    private TombstoneEvent() {
        super(null, "tombstone");
    }
}
