package com.yandex.passport.internal.database.auth_cookie

import com.yandex.passport.common.core.Uid

/**
 * An account's web session cookies for one [domain] (the Cookie header value the backend gave),
 * as the store keeps them; [expiry] in milliseconds since the epoch, null when unknown.
 */
internal data class AuthCookieRecord(
    val uid: Uid,
    val value: String,
    val domain: String,
    val expiry: Long? = null,
)
