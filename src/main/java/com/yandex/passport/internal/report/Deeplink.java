/*
 * Event-name tree for deeplink handling. The root deeplink is a parentless singleton with eight
 * direct children: seven leaves for link-handling start, activity creation, account selection
 * started or cancelled, browser launch, result and close, plus slider, which is itself the parent
 * of open and finish. Each node's constructor passes its direct parent's INSTANCE and its segment
 * to EventPath. A child's class initialization runs its parent's first, so a parent reference is
 * set as long as no parent's static setup touches a child.
 */
package com.yandex.passport.internal.report;

public final class Deeplink extends EventPath {
    public static final Deeplink INSTANCE = new Deeplink();

    /**
     * Cancelled and started are separate siblings under the root, not children of a shared
     * account-selection node.
     */
    public static final class AccountSelectionCancelled extends EventPath {
        public static final AccountSelectionCancelled INSTANCE = new AccountSelectionCancelled();

        private AccountSelectionCancelled() {
            super(Deeplink.INSTANCE, "account_selection_cancelled");
        }
    }

    public static final class AccountSelectionStarted extends EventPath {
        public static final AccountSelectionStarted INSTANCE = new AccountSelectionStarted();

        private AccountSelectionStarted() {
            super(Deeplink.INSTANCE, "account_selection_started");
        }
    }

    public static final class DeeplinkClosed extends EventPath {
        public static final DeeplinkClosed INSTANCE = new DeeplinkClosed();

        private DeeplinkClosed() {
            super(Deeplink.INSTANCE, "closed");
        }
    }

    public static final class LaunchBrowser extends EventPath {
        public static final LaunchBrowser INSTANCE = new LaunchBrowser();

        private LaunchBrowser() {
            super(Deeplink.INSTANCE, "launch_browser");
        }
    }

    /**
     * The segment on_create also appears under SafeBouncer's activity node; the differing parents
     * keep the two apart.
     */
    public static final class DeeplinkOnCreate extends EventPath {
        public static final DeeplinkOnCreate INSTANCE = new DeeplinkOnCreate();

        private DeeplinkOnCreate() {
            super(Deeplink.INSTANCE, "on_create");
        }
    }

    public static final class DeeplinkResult extends EventPath {
        public static final DeeplinkResult INSTANCE = new DeeplinkResult();

        private DeeplinkResult() {
            super(Deeplink.INSTANCE, "result");
        }
    }

    public static final class DeeplinkSlider extends EventPath {
        public static final DeeplinkSlider INSTANCE = new DeeplinkSlider();

        /**
         * Slider leaves name DeeplinkSlider as parent, one level deeper than the other events in
         * this tree.
         */
        public static final class DeeplinkSliderFinish extends EventPath {
            public static final DeeplinkSliderFinish INSTANCE = new DeeplinkSliderFinish();

            private DeeplinkSliderFinish() {
                super(DeeplinkSlider.INSTANCE, "finish");
            }
        }

        public static final class DeeplinkSliderOpen extends EventPath {
            public static final DeeplinkSliderOpen INSTANCE = new DeeplinkSliderOpen();

            private DeeplinkSliderOpen() {
                super(DeeplinkSlider.INSTANCE, "open");
            }
        }

        private DeeplinkSlider() {
            super(Deeplink.INSTANCE, "slider");
        }
    }

    public static final class StartLinkHandling extends EventPath {
        public static final StartLinkHandling INSTANCE = new StartLinkHandling();

        private StartLinkHandling() {
            super(Deeplink.INSTANCE, "start_link_handling");
        }
    }

    private Deeplink() {
        // root path without a parent
        super(null, "deeplink");
    }
}
