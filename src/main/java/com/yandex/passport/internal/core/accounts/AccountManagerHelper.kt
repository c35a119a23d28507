package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.accounts.AccountManager
import com.yandex.passport.internal.AccountRow

/**
 * Keeps account rows in the system AccountManager: one system account per row, named by the row,
 * the master token as its password and the other fields as user data.
 */
internal class AccountManagerHelper(
    private val accountManager: AccountManager,
) {

    /** Every stored row, in the order AccountManager lists the accounts. */
    fun getAccountRows(): List<AccountRow> =
        accountManager.getAccountsByType(ACCOUNT_TYPE).map { account ->
            AccountRow(
                name = account.name,
                token = accountManager.getPassword(account),
                uid = accountManager.getUserData(account, KEY_UID),
                userInfoBody = accountManager.getUserData(account, KEY_USER_INFO_BODY),
                userInfoMeta = accountManager.getUserData(account, KEY_USER_INFO_META),
                stashBody = accountManager.getUserData(account, KEY_STASH),
                legacyAccountType = accountManager.getUserData(account, KEY_ACCOUNT_TYPE),
                legacyAffinity = accountManager.getUserData(account, KEY_AFFINITY),
                legacyExtraDataBody = accountManager.getUserData(account, KEY_EXTRA_DATA),
            )
        }

    /** The account's extra data (a JSON body), or null when it has none. */
    fun getUserData(account: Account): String? = accountManager.getUserData(account, KEY_EXTRA_DATA)

    /**
     * Adds the row's system account, or overwrites every field of the one already there under
     * the same name.
     */
    fun saveAccountRow(row: AccountRow) {
        val account = Account(row.name, ACCOUNT_TYPE)
        if (!accountManager.addAccountExplicitly(account, row.token, null)) {
            accountManager.setPassword(account, row.token)
        }
        accountManager.setUserData(account, KEY_UID, row.uid)
        accountManager.setUserData(account, KEY_USER_INFO_BODY, row.userInfoBody)
        accountManager.setUserData(account, KEY_USER_INFO_META, row.userInfoMeta)
        accountManager.setUserData(account, KEY_STASH, row.stashBody)
        accountManager.setUserData(account, KEY_ACCOUNT_TYPE, row.legacyAccountType)
        accountManager.setUserData(account, KEY_AFFINITY, row.legacyAffinity)
        accountManager.setUserData(account, KEY_EXTRA_DATA, row.legacyExtraDataBody)
    }

    /** Deletes the system account (with its row); an account not stored is no error. */
    fun removeAccount(account: Account) {
        accountManager.removeAccountExplicitly(account)
    }

    companion object {
        /** The system account type the SDK's accounts are stored under. */
        const val ACCOUNT_TYPE = "com.yandex.passport"

        private const val KEY_UID = "uid"
        private const val KEY_USER_INFO_BODY = "user_info_body"
        private const val KEY_USER_INFO_META = "user_info_meta"
        private const val KEY_STASH = "stash"
        private const val KEY_ACCOUNT_TYPE = "account_type"
        private const val KEY_AFFINITY = "affinity"
        private const val KEY_EXTRA_DATA = "extra_data"
    }
}
