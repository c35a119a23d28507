package com.yandex.passport.api;

public interface UserContext {
    BackgroundStyle getLoginState();

    ProgressStyle getSocial();

    ViewSizeSpec getUserCredentials();

    /**
     * Primitive boolean, so every implementation must return a definite value, never null.
     */
    boolean isYandexAccount();
}
