/*
 * Wraps one string; AccountLauncher.getResult returns it.
 */
package com.yandex.passport.api;

public interface ValueHolder {
    String getValue();
}
