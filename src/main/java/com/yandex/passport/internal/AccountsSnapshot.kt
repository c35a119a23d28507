package com.yandex.passport.internal

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * The stored accounts as read at one moment. A row whose uid can't be read is no account.
 */
class AccountsSnapshot(val accountRows: List<AccountRow>) {

    fun getAllAccounts(): List<PassportAccount> = accountRows.mapNotNull { row ->
        row.uid?.let { UidCodecs.fromString(it) }?.let { uid -> PassportAccount(uid, row) }
    }

    fun getAccount(uid: Uid): PassportAccount? = getAllAccounts().firstOrNull { it.uid == uid }
}
