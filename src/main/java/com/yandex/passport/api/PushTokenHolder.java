/*
 * A token string with its PushProvider; AccountTokenHolder extends it.
 */
package com.yandex.passport.api;

public interface PushTokenHolder {
    PushProvider getPushProvider();

    String getToken();
}
