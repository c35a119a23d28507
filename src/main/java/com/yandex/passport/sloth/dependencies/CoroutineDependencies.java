/*
 * Two Kotlin suspend functions seen from Java: each takes a Continuation and returns Object.
 */
package com.yandex.passport.sloth.dependencies;

import kotlin.coroutines.Continuation;

public interface CoroutineDependencies {
    Object fetchAccount(Continuation p0);
    Object refreshAccount(Continuation p0);
}
