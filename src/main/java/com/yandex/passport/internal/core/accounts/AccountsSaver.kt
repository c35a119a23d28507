package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * Stores a signed-in account; a second save of the same account name replaces the first. The
 * row is stored under the account's uid, so a retrieve finds it by that uid.
 */
internal class AccountsSaver(
    private val accountManagerHelper: AccountManagerHelper,
) {
    fun save(account: PassportAccount): PassportAccount {
        accountManagerHelper.saveAccountRow(account.accountRow.copy(uid = UidCodecs.encode(account.uid)))
        return account
    }
}
