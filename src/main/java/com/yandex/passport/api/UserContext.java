/*
 * Exposes a BackgroundStyle, a ViewSizeSpec, a ProgressStyle and one boolean flag.
 */
package com.yandex.passport.api;

public interface UserContext {
    BackgroundStyle getLoginState();

    ViewSizeSpec getSocial();

    ProgressStyle getUserCredentials();

    boolean isYandexAccount();
}
