/*
 * Event-name tree for the exit screen: the root exit_screen with three leaves, show and the
 * continue and delete-account clicks, each a singleton whose constructor passes the root and a
 * segment name to EventPath.
 */
package com.yandex.passport.internal.report;

public final class ExitScreen extends EventPath {
    public static final ExitScreen INSTANCE = new ExitScreen();

    public static final class ExitScreenShow extends EventPath {
        public static final ExitScreenShow INSTANCE = new ExitScreenShow();

        private ExitScreenShow() {
            super(ExitScreen.INSTANCE, "show");
        }
    }

    /**
     * The two click leaves are siblings of show, not its children.
     */
    public static final class ExitScreenContinueClick extends EventPath {
        public static final ExitScreenContinueClick INSTANCE = new ExitScreenContinueClick();

        private ExitScreenContinueClick() {
            super(ExitScreen.INSTANCE, "continue_click");
        }
    }

    public static final class ExitScreenDeleteAccountClick extends EventPath {
        public static final ExitScreenDeleteAccountClick INSTANCE = new ExitScreenDeleteAccountClick();

        private ExitScreenDeleteAccountClick() {
            super(ExitScreen.INSTANCE, "delete_account_click");
        }
    }

    private ExitScreen() {
        // root path without a parent
        super(null, "exit_screen");
    }
}
