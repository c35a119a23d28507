/*
 * Fixed event paths for the send-auth-to-track flow, grouped under one root so callers refer to
 * them through the INSTANCE fields instead of strings.
 */
package com.yandex.passport.internal.report;

/**
 * Root of the send_auth_to_track events, with four leaves: started, success, error and cancelled.
 * Each leaf is a singleton whose constructor passes this INSTANCE as parent.
 */
public final class SendAuthToTrackEvent extends EventPath {

    /**
     * Leaves read this field in their constructors, which forces this class to initialize first.
     */
    public static final SendAuthToTrackEvent INSTANCE = new SendAuthToTrackEvent();

    public static final class SendAuthToTrackError extends EventPath {

        public static final SendAuthToTrackError INSTANCE = new SendAuthToTrackError();

        private SendAuthToTrackError() {
            // The parent is the root singleton, so error is a direct child of send_auth_to_track.
            super(SendAuthToTrackEvent.INSTANCE, "error");
        }
    }

    public static final class SendAuthToTrackStarted extends EventPath {

        public static final SendAuthToTrackStarted INSTANCE = new SendAuthToTrackStarted();

        private SendAuthToTrackStarted() {
            // Started, success, error and cancelled are siblings; any ordering between them is up
            // to callers.
            super(SendAuthToTrackEvent.INSTANCE, "started");
        }
    }

    public static final class SendAuthToTrackSuccess extends EventPath {

        public static final SendAuthToTrackSuccess INSTANCE = new SendAuthToTrackSuccess();

        private SendAuthToTrackSuccess() {
            super(SendAuthToTrackEvent.INSTANCE, "success");
        }
    }

    public static final class SendAuthToTrackCancelled extends EventPath {

        public static final SendAuthToTrackCancelled INSTANCE = new SendAuthToTrackCancelled();

        private SendAuthToTrackCancelled() {
            super(SendAuthToTrackEvent.INSTANCE, "cancelled");
        }
    }

    private SendAuthToTrackEvent() {
        // Root of this tree, built with a null parent.
        super(null, "send_auth_to_track");
    }
}
