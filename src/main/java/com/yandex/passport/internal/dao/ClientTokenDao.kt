package com.yandex.passport.internal.dao

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.entities.ClientInfo

/**
 * The stored client tokens: one per account and client id.
 */
interface ClientTokenDao {
    /** Null when no token is stored for this account and client. */
    fun getClientInfo(uid: Uid, clientId: String): ClientInfo?
}
