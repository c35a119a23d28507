/*
 * Defines the "confirm_phone_number" event root and its two leaves, "cancelled" and "success",
 * each a singleton reached through INSTANCE.
 */
package com.yandex.passport.internal.report;

public final class ConfirmPhoneNumberEvent extends EventPath {

    public static final ConfirmPhoneNumberEvent INSTANCE = new ConfirmPhoneNumberEvent();

    public static final class ConfirmPhoneNumberCancelled extends EventPath {

        public static final ConfirmPhoneNumberCancelled INSTANCE = new ConfirmPhoneNumberCancelled();

        private ConfirmPhoneNumberCancelled() {
            // Reading the parent's INSTANCE triggers the outer class's initialization first, so
            // the parent passed here is already built.
            super(ConfirmPhoneNumberEvent.INSTANCE, "cancelled");
        }
    }

    public static final class ConfirmPhoneNumberSuccess extends EventPath {

        public static final ConfirmPhoneNumberSuccess INSTANCE = new ConfirmPhoneNumberSuccess();

        private ConfirmPhoneNumberSuccess() {
            super(ConfirmPhoneNumberEvent.INSTANCE, "success");
        }
    }

    private ConfirmPhoneNumberEvent() {
        // Roots pass null as parent; leaves pass this INSTANCE.
        super(null, "confirm_phone_number");
    }
}
