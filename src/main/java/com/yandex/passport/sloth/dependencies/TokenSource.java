/*
 * Kotlin suspend function seen from Java that fetches a token for an account Uid and a client id.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.core.Uid;

import kotlin.coroutines.Continuation;

public interface TokenSource {
    Object fetchToken(Uid account, String clientId, Continuation cont);
}
