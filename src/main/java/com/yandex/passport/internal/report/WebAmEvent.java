/*
 * Defines the "web_am" event root with two leaves, "cookie_auth_failed" and "unsupported_event",
 * each a singleton with a private constructor.
 */
package com.yandex.passport.internal.report;

public final class WebAmEvent extends EventPath {

    public static final WebAmEvent INSTANCE = new WebAmEvent();

    public static final class WebAmCookieAuthFailed extends EventPath {

        public static final WebAmCookieAuthFailed INSTANCE = new WebAmCookieAuthFailed();

        private WebAmCookieAuthFailed() {
            super(WebAmEvent.INSTANCE, "cookie_auth_failed");
        }
    }

    public static final class WebAmUnsupportedEvent extends EventPath {

        public static final WebAmUnsupportedEvent INSTANCE = new WebAmUnsupportedEvent();

        private WebAmUnsupportedEvent() {
            // Passes the root INSTANCE; reading it initializes WebAmEvent first.
            super(WebAmEvent.INSTANCE, "unsupported_event");
        }
    }

    private WebAmEvent() {
        super(null, "web_am");
    }
}
