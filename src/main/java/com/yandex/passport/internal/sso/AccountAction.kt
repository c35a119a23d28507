/*
 * Holds the latest add or delete action recorded for one account, and parses it from loose
 * nullable fields, where any invalid input yields null rather than an exception.
 */
package com.yandex.passport.internal.sso

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * Интересует только последнее действие с аккаунтом.
 */
internal data class AccountAction(
    val uid: Uid,
    val timestamp: Int,
    val lastAction: AccountActionType,
    val localTimestamp: Long
) {
    enum class AccountActionType {
        ADD, DELETE
    }

    companion object {

        fun parse(uid: String?, timestamp: Int, lastAction: String?, localTimestamp: Long): AccountAction? {
            if (uid == null || lastAction == null || timestamp < 0) return null
            val uidObj = UidCodecs.fromString(uid) ?: return null
            // valueOf needs the exact constant name, so "add" or an unknown name returns null
            // here.
            val lastActionTyp = try {
                AccountActionType.valueOf(lastAction)
            } catch (e: IllegalArgumentException) {
                return null
            }
            return AccountAction(uidObj, timestamp, lastActionTyp, localTimestamp)
        }
    }
}
