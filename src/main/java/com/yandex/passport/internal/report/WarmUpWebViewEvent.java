/*
 * Defines the "warm_up_web_view" event root with five sibling leaves: start, three kinds of
 * finish, and activity_destroy. Each is a singleton whose private constructor passes the root
 * INSTANCE, so callers pick a fixed path rather than building one.
 */
package com.yandex.passport.internal.report;

public final class WarmUpWebViewEvent extends EventPath {

    public static final WarmUpWebViewEvent INSTANCE = new WarmUpWebViewEvent();

    public static final class WarmUpWebViewActivityDestroy extends EventPath {

        public static final WarmUpWebViewActivityDestroy INSTANCE = new WarmUpWebViewActivityDestroy();

        private WarmUpWebViewActivityDestroy() {
            super(WarmUpWebViewEvent.INSTANCE, "activity_destroy");
        }
    }

    public static final class WarmUpWebViewFinish extends EventPath {

        public static final WarmUpWebViewFinish INSTANCE = new WarmUpWebViewFinish();

        private WarmUpWebViewFinish() {
            // Plain finish; finish_due_started_login and finish_with_time_out are separate
            // siblings, not children of it.
            super(WarmUpWebViewEvent.INSTANCE, "finish");
        }
    }

    public static final class WarmUpWebViewFinishDueStartedLogin extends EventPath {

        public static final WarmUpWebViewFinishDueStartedLogin INSTANCE = new WarmUpWebViewFinishDueStartedLogin();

        private WarmUpWebViewFinishDueStartedLogin() {
            // The segment keeps the wording "due_started_login" exactly; renaming the class leaves
            // it unchanged.
            super(WarmUpWebViewEvent.INSTANCE, "finish_due_started_login");
        }
    }

    public static final class WarmUpWebViewFinishWithTimeOut extends EventPath {

        public static final WarmUpWebViewFinishWithTimeOut INSTANCE = new WarmUpWebViewFinishWithTimeOut();

        private WarmUpWebViewFinishWithTimeOut() {
            super(WarmUpWebViewEvent.INSTANCE, "finish_with_time_out");
        }
    }

    public static final class WarmUpWebViewStart extends EventPath {

        public static final WarmUpWebViewStart INSTANCE = new WarmUpWebViewStart();

        private WarmUpWebViewStart() {
            // The parent is the root singleton, as for every leaf here.
            super(WarmUpWebViewEvent.INSTANCE, "start");
        }
    }

    private WarmUpWebViewEvent() {
        // Root, built with a null parent.
        super(null, "warm_up_web_view");
    }
}
