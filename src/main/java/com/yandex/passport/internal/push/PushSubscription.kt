/*
 * Pairs an account uid with the hash of its push token.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.common.core.Uid

data class PushSubscription(val uid: Uid, val tokenHash: String)
