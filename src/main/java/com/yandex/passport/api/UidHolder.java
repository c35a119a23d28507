/*
 * A uid plus the UserContext that getProgressProperties returns; IntentFactory.createUidIntent
 * takes it.
 */
package com.yandex.passport.api;

public interface UidHolder {
    UserContext getProgressProperties();

    PassportUid getUid();
}
