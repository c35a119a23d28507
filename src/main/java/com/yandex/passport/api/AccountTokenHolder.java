/*
 * Adds a per-key token lookup, getTokenFor, to the push token holder.
 */
package com.yandex.passport.api;

public interface AccountTokenHolder extends PushTokenHolder {
    String getTokenFor(String str);
}
