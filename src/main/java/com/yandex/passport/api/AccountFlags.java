/*
 * Extends InternalAccountInfo with an environment, two optional resource ids, an origin string and
 * boolean screen options; IntentFactory.createFlagsIntent takes it.
 */
package com.yandex.passport.api;

import com.yandex.passport.internal.InternalAccountInfo;

public interface AccountFlags extends InternalAccountInfo {
    EnvironmentId getEnvironment();

    /**
     * Boxed Integer, so it may be null, unlike the boolean getters.
     */
    Integer getLottieSpinnerResId();

    Integer getBackgroundResId();

    String getOrigin();

    boolean getShowSkipButton();

    boolean isShowSettingsButton();

    boolean isFinishWithoutDialogOnError();

    boolean getSkipBackButton();
}
