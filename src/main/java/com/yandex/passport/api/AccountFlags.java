package com.yandex.passport.api;

import com.yandex.passport.internal.InternalAccountInfo;

public interface AccountFlags extends InternalAccountInfo {
    EnvironmentId getEnvironment();

    /**
     * Boxed Integers may be null, and unboxing a null to int throws NullPointerException.
     */
    Integer getRetryCount();

    Integer getTimeout();

    String getOrigin();

    boolean isAutoLogin();

    boolean isDebugEnabled();

    boolean isEnabled();

    boolean isTracking();
}
