package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.PassportAccount

/**
 * The member accounts of an account group: the stored accounts that share the group's common uid.
 */
internal class MemberAccountRepository {
    fun getMemberAccounts(commonUid: Uid, snapshot: AccountsSnapshot): List<PassportAccount> =
        snapshot.getAllAccounts().filter { it.commonUid == commonUid }
}
