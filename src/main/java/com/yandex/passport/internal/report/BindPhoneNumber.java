/*
 * Event-name tree with the root bind_phone_number and a single child, started; each is a singleton
 * whose constructor hands EventPath its parent and segment.
 */
package com.yandex.passport.internal.report;

public final class BindPhoneNumber extends EventPath {
    public static final BindPhoneNumber INSTANCE = new BindPhoneNumber();

    public static final class BindPhoneNumberStarted extends EventPath {
        public static final BindPhoneNumberStarted INSTANCE = new BindPhoneNumberStarted();

        private BindPhoneNumberStarted() {
            super(BindPhoneNumber.INSTANCE, "started");
        }
    }

    private BindPhoneNumber() {
        // root path without a parent
        super(null, "bind_phone_number");
    }
}
