/*
 * Defines the "push_subscription" event root and fifteen leaves, all one level below it. The
 * leaves cover subscribe and unsubscribe sends, token changes, push receipt and parsing,
 * notification creation and dismissal, notification channel fallback, permission checks and
 * two-factor code display. Each leaf is a singleton whose private constructor passes
 * PushSubscriptionEvent.INSTANCE as parent. The class therefore offers fixed paths only and no way
 * to build new ones.
 */
package com.yandex.passport.internal.report;

public final class PushSubscriptionEvent extends EventPath {

    /**
     * This field must be initialized before any leaf uses it; reading it from a leaf constructor
     * triggers that initialization.
     */
    public static final PushSubscriptionEvent INSTANCE = new PushSubscriptionEvent();

    public static final class PushSubscriptionTwoFaCodeLoadingFailed extends EventPath {

        /**
         * Java names cannot start with a digit, so the class uses TwoFa while the segment keeps
         * the "2fa" spelling.
         */
        public static final PushSubscriptionTwoFaCodeLoadingFailed INSTANCE = new PushSubscriptionTwoFaCodeLoadingFailed();

        private PushSubscriptionTwoFaCodeLoadingFailed() {
            // The class name and the segment differ, so renaming the class does not change this
            // text.
            super(PushSubscriptionEvent.INSTANCE, "2fa_code_loading_failed");
        }
    }

    public static final class PushSubscriptionFailedCreateNotificationChannel extends EventPath {

        public static final PushSubscriptionFailedCreateNotificationChannel INSTANCE = new PushSubscriptionFailedCreateNotificationChannel();

        private PushSubscriptionFailedCreateNotificationChannel() {
            super(PushSubscriptionEvent.INSTANCE, "failed_create_notification_channel");
        }
    }

    public static final class PushSubscriptionFailedFallbackToAnotherChannel extends EventPath {

        public static final PushSubscriptionFailedFallbackToAnotherChannel INSTANCE = new PushSubscriptionFailedFallbackToAnotherChannel();

        private PushSubscriptionFailedFallbackToAnotherChannel() {
            // failed_fallback_to_another_channel is a sibling of fallback_to_another_channel, not
            // a child of it.
            super(PushSubscriptionEvent.INSTANCE, "failed_fallback_to_another_channel");
        }
    }

    public static final class PushSubscriptionFallbackToAnotherChannel extends EventPath {

        public static final PushSubscriptionFallbackToAnotherChannel INSTANCE = new PushSubscriptionFallbackToAnotherChannel();

        private PushSubscriptionFallbackToAnotherChannel() {
            super(PushSubscriptionEvent.INSTANCE, "fallback_to_another_channel");
        }
    }

    public static final class PushSubscriptionGetTokenError extends EventPath {

        public static final PushSubscriptionGetTokenError INSTANCE = new PushSubscriptionGetTokenError();

        private PushSubscriptionGetTokenError() {
            super(PushSubscriptionEvent.INSTANCE, "get_token_error");
        }
    }

    public static final class PushSubscriptionNotificationCreate extends EventPath {

        public static final PushSubscriptionNotificationCreate INSTANCE = new PushSubscriptionNotificationCreate();

        private PushSubscriptionNotificationCreate() {
            super(PushSubscriptionEvent.INSTANCE, "notification_create");
        }
    }

    public static final class PushSubscriptionNotificationDismiss extends EventPath {

        public static final PushSubscriptionNotificationDismiss INSTANCE = new PushSubscriptionNotificationDismiss();

        private PushSubscriptionNotificationDismiss() {
            super(PushSubscriptionEvent.INSTANCE, "notification_dismiss");
        }
    }

    public static final class PushSubscriptionPermissionCheck extends EventPath {

        public static final PushSubscriptionPermissionCheck INSTANCE = new PushSubscriptionPermissionCheck();

        private PushSubscriptionPermissionCheck() {
            super(PushSubscriptionEvent.INSTANCE, "permission_check");
        }
    }

    public static final class PushSubscriptionParsingFailed extends EventPath {

        public static final PushSubscriptionParsingFailed INSTANCE = new PushSubscriptionParsingFailed();

        private PushSubscriptionParsingFailed() {
            // The segment carries a "push_" prefix that the class name drops.
            super(PushSubscriptionEvent.INSTANCE, "push_parsing_failed");
        }
    }

    public static final class PushSubscriptionReceived extends EventPath {

        public static final PushSubscriptionReceived INSTANCE = new PushSubscriptionReceived();

        private PushSubscriptionReceived() {
            // The segment is "push_received" even though the class is named
            // PushSubscriptionReceived.
            super(PushSubscriptionEvent.INSTANCE, "push_received");
        }
    }

    public static final class PushSubscriptionTwoFaShowWithCode extends EventPath {

        public static final PushSubscriptionTwoFaShowWithCode INSTANCE = new PushSubscriptionTwoFaShowWithCode();

        private PushSubscriptionTwoFaShowWithCode() {
            // with_code and the following without_code are sibling leaves; callers choose which
            // one to send.
            super(PushSubscriptionEvent.INSTANCE, "2fa_show_with_code");
        }
    }

    public static final class PushSubscriptionTwoFaShowWithoutCode extends EventPath {

        public static final PushSubscriptionTwoFaShowWithoutCode INSTANCE = new PushSubscriptionTwoFaShowWithoutCode();

        private PushSubscriptionTwoFaShowWithoutCode() {
            super(PushSubscriptionEvent.INSTANCE, "2fa_show_without_code");
        }
    }

    public static final class PushSubscriptionSubscribeSend extends EventPath {

        public static final PushSubscriptionSubscribeSend INSTANCE = new PushSubscriptionSubscribeSend();

        private PushSubscriptionSubscribeSend() {
            // subscribe_send and unsubscribe_send are siblings under the same root.
            super(PushSubscriptionEvent.INSTANCE, "subscribe_send");
        }
    }

    public static final class PushSubscriptionTokenChanged extends EventPath {

        public static final PushSubscriptionTokenChanged INSTANCE = new PushSubscriptionTokenChanged();

        private PushSubscriptionTokenChanged() {
            super(PushSubscriptionEvent.INSTANCE, "token_changed");
        }
    }

    public static final class PushSubscriptionUnsubscribeSend extends EventPath {

        public static final PushSubscriptionUnsubscribeSend INSTANCE = new PushSubscriptionUnsubscribeSend();

        private PushSubscriptionUnsubscribeSend() {
            super(PushSubscriptionEvent.INSTANCE, "unsubscribe_send");
        }
    }

    private PushSubscriptionEvent() {
        // Root, built with a null parent.
        super(null, "push_subscription");
    }
}
