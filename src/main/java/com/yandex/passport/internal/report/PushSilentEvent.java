/*
 * Defines the "push_silent" event root and six single-level leaves. The leaves cover saving,
 * reading and deleting a stored push, plus requesting an OTP and its success and failure outcomes.
 * Each leaf is a singleton whose private constructor passes PushSilentEvent.INSTANCE as parent, so
 * callers use the INSTANCE fields rather than constructing paths.
 */
package com.yandex.passport.internal.report;

public final class PushSilentEvent extends EventPath {

    public static final PushSilentEvent INSTANCE = new PushSilentEvent();

    public static final class PushSilentDeleteSavedPush extends EventPath {

        public static final PushSilentDeleteSavedPush INSTANCE = new PushSilentDeleteSavedPush();

        private PushSilentDeleteSavedPush() {
            super(PushSilentEvent.INSTANCE, "delete_saved_push");
        }
    }

    public static final class PushSilentGetSavedPush extends EventPath {

        public static final PushSilentGetSavedPush INSTANCE = new PushSilentGetSavedPush();

        private PushSilentGetSavedPush() {
            super(PushSilentEvent.INSTANCE, "get_saved_push");
        }
    }

    public static final class PushSilentRequestOtp extends EventPath {

        public static final PushSilentRequestOtp INSTANCE = new PushSilentRequestOtp();

        private PushSilentRequestOtp() {
            // request_otp is paired with separate request_otp_success and request_otp_failed
            // leaves; all three are siblings, not nested.
            super(PushSilentEvent.INSTANCE, "request_otp");
        }
    }

    public static final class PushSilentRequestOtpFailed extends EventPath {

        public static final PushSilentRequestOtpFailed INSTANCE = new PushSilentRequestOtpFailed();

        private PushSilentRequestOtpFailed() {
            super(PushSilentEvent.INSTANCE, "request_otp_failed");
        }
    }

    public static final class PushSilentRequestOtpSuccess extends EventPath {

        public static final PushSilentRequestOtpSuccess INSTANCE = new PushSilentRequestOtpSuccess();

        private PushSilentRequestOtpSuccess() {
            super(PushSilentEvent.INSTANCE, "request_otp_success");
        }
    }

    public static final class PushSilentSavePush extends EventPath {

        public static final PushSilentSavePush INSTANCE = new PushSilentSavePush();

        private PushSilentSavePush() {
            super(PushSilentEvent.INSTANCE, "save_push");
        }
    }

    private PushSilentEvent() {
        // Root of this tree, built with a null parent.
        super(null, "push_silent");
    }
}
