/*
 * Defines the "stash" event root with two sibling leaves, "size_changed" and "updated", each a
 * singleton with a private constructor.
 */
package com.yandex.passport.internal.report;

public final class StashEvent extends EventPath {

    public static final StashEvent INSTANCE = new StashEvent();

    public static final class StashSizeChanged extends EventPath {

        public static final StashSizeChanged INSTANCE = new StashSizeChanged();

        private StashSizeChanged() {
            // Reading StashEvent.INSTANCE here initializes the root first.
            super(StashEvent.INSTANCE, "size_changed");
        }
    }

    public static final class StashUpdated extends EventPath {

        public static final StashUpdated INSTANCE = new StashUpdated();

        private StashUpdated() {
            super(StashEvent.INSTANCE, "updated");
        }
    }

    private StashEvent() {
        super(null, "stash");
    }
}
