/*
 * Five boolean flags, for skip, back, close, promo and experiment, plus a label string.
 */
package com.yandex.passport.api;

public interface UserFlags {
    boolean isSkipAllowed();

    boolean isBackAllowed();

    boolean isCloseAllowed();

    boolean isPromoShown();

    boolean getIsExperimentOn();

    String getLabel();
}
