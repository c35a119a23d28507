package com.yandex.passport.internal

import android.accounts.Account
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.methods.performer.machineReadableLogin
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * The stored accounts as read at one moment. A row whose uid can't be read is no account.
 */
class AccountsSnapshot(val accountRows: List<AccountRow>) {

    fun getAllAccounts(): List<PassportAccount> = accountRows.mapNotNull { row ->
        row.uid?.let { UidCodecs.fromString(it) }?.let { uid -> PassportAccount(uid, row) }
    }

    fun getAccount(uid: Uid): PassportAccount? = getAllAccounts().firstOrNull { it.uid == uid }

    // The same lookup under the names its callers use.
    fun getAccountByUid(uid: Uid): PassportAccount? = getAccount(uid)
    fun findAccountByUid(uid: Uid): PassportAccount? = getAccount(uid)
    fun findByUid(uid: Uid): PassportAccount? = getAccount(uid)
    fun findAccount(uid: Uid): PassportAccount? = getAccount(uid)
    fun findPassportAccount(uid: Uid): PassportAccount? = getAccount(uid)

    /** The first stored account signed in under [login]. */
    fun findByLogin(login: String): PassportAccount? = getAllAccounts().firstOrNull { it.login == login }

    /** The first stored account whose login, in its machine-readable form, is [login]'s. */
    fun findByMachineReadableLogin(login: String): PassportAccount? =
        machineReadableLogin(login).let { wanted -> getAllAccounts().firstOrNull { it.login?.let(::machineReadableLogin) == wanted } }

    val passportAccounts: List<PassportAccount> get() = getAllAccounts()

    fun getUids(): List<Uid> = getAllAccounts().map { it.uid }

    /** The row stored under this system account, whether or not its uid can be read. */
    fun getAccountRow(account: Account): AccountRow? = accountRows.firstOrNull { it.name == account.name }
}
