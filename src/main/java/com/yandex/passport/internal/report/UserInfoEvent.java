/*
 * Defines the "user_info" event root with a single "limit_exceeded" leaf, both singletons.
 */
package com.yandex.passport.internal.report;

public final class UserInfoEvent extends EventPath {

    public static final UserInfoEvent INSTANCE = new UserInfoEvent();

    public static final class UserInfoLimitExceeded extends EventPath {

        public static final UserInfoLimitExceeded INSTANCE = new UserInfoLimitExceeded();

        private UserInfoLimitExceeded() {
            super(UserInfoEvent.INSTANCE, "limit_exceeded");
        }
    }

    private UserInfoEvent() {
        // Root, built with a null parent.
        super(null, "user_info");
    }
}
