/*
 * Callback with two outcomes: onComplete carries no data, while onException carries a
 * RuntimeException.
 */
package com.yandex.passport.internal.impl;

public interface AuthCallback {
    void onComplete();

    void onException(RuntimeException exception);

}
