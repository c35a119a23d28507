/*
 * Kotlin suspend function seen from Java: it updates a SessionInfo from a cookie and a boxed,
 * nullable-typed timeout.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.sloth.data.SessionInfo;

import kotlin.coroutines.Continuation;

public interface SessionUpdater {
    Object updateSession(SessionInfo session, String cookie, Long timeout, Continuation cont);
}
