/*
 * Packs a list of SSO accounts into one flat Bundle and unpacks it again. writeAccounts stores the
 * count under "size" and merges each account's entries, whose keys end in "-index"; readAccounts
 * walks indexes 0 until size and rebuilds each through readAccount. Each entry needs a valid
 * AccountAction, while its AccountRow is optional and read only when the uid, name and
 * user-info-body keys all exist.
 */
package com.yandex.passport.internal.sso

import android.os.Bundle
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.serialization.UidCodecs

internal data class SsoAccount(
    val accountAction: AccountAction,
    val accountRow: AccountRow?
) {

    /**
     * The index suffix lets several accounts share one Bundle, e.g. index 2 writes "uid-2" and
     * "last-action-2"; the action goes in by enum name to match AccountAction.parse.
     */
    fun toBundle(index: Int): Bundle {
        val b = Bundle().apply {
            putString(indexedKey("uid", index), UidCodecs.encode(accountAction.uid))
            putInt(indexedKey("last-action-timestamp", index), accountAction.timestamp)
            putString(indexedKey("last-action", index), accountAction.lastAction.name)
            putLong(indexedKey("last-action-local-timestamp", index), accountAction.localTimestamp)
        }
        // Row fields are written only when a row exists; otherwise readAccountRow later finds no
        // "name-<index>" key and returns null.
        if (accountRow != null) {
            b.apply {
                putString(indexedKey("name", index), accountRow.name)
                putString(indexedKey("token", index), accountRow.token)
                putString(indexedKey("user-info-body", index), accountRow.userInfoBody)
                putString(indexedKey("user-info-meta", index), accountRow.userInfoMeta)
                putString(indexedKey("stash-body", index), accountRow.stashBody)
            }
        }
        return b
    }

    companion object {

        private val requiredKeys = setOf(
            "uid",
            "name",
            "user-info-body"
        )

        private fun readAccountRow(bundle: Bundle, index: Int): AccountRow? {
            val uid = bundle.getString(indexedKey("uid", index))
            for (rk in requiredKeys) {
                // Checks only that the key is present, so a present but null name still reaches
                // checkNotNull below and throws.
                if (!bundle.containsKey(indexedKey(rk, index))) return null
            }
            return AccountRow(
                name = checkNotNull(bundle.getString(indexedKey("name", index))) {
                    "no account name for " + indexedKey("name", index)
                },
                token = bundle.getString(indexedKey("token", index)),
                uid = uid,
                userInfoBody = bundle.getString(indexedKey("user-info-body", index)),
                userInfoMeta = bundle.getString(indexedKey("user-info-meta", index)),
                stashBody = bundle.getString(indexedKey("stash-body", index)),
                null,
                null,
                null
            )
        }

        private fun indexedKey(key: String, index: Int) = "$key-$index"

        /**
         * Absent timestamp keys read as 0 and still pass parse; only a missing or bad uid or
         * action, or a negative timestamp, makes the whole account null.
         */
        fun readAccount(bundle: Bundle, index: Int): SsoAccount? {
            val accountAction = AccountAction.parse(
                uid = bundle.getString(indexedKey("uid", index)),
                timestamp = bundle.getInt(indexedKey("last-action-timestamp", index)),
                lastAction = bundle.getString(indexedKey("last-action", index)),
                localTimestamp = bundle.getLong(indexedKey("last-action-local-timestamp", index))
            )
            val accountRow = readAccountRow(bundle, index)
            if (accountAction == null) return null
            return SsoAccount(
                accountAction = accountAction,
                accountRow = accountRow
            )
        }

        fun readAccounts(bundle: Bundle): List<SsoAccount> {
            // An absent "size" reads as 0, giving an empty list.
            val size = bundle.getInt("size")
            val result = ArrayList<SsoAccount>()
            for (index in 0 until size) {
                val ssoAccount = readAccount(bundle, index)
                if (ssoAccount != null) {
                    result.add(ssoAccount)
                } else {
                    // The unreadable entry is skipped so one bad index does not drop the rest; the
                    // log includes the whole bundle.
                    Logger.log(
                        "Error while unpacking bundle, continue: $bundle"
                    )
                }
            }
            return result
        }

        fun writeAccounts(accounts: List<SsoAccount>): Bundle {
            val b = Bundle()
            b.putInt("size", accounts.size)
            for (acc in accounts.withIndex()) {
                // putAll merges each account's uniquely suffixed keys, so entries do not overwrite
                // one another.
                b.putAll(acc.value.toBundle(acc.index))
            }
            return b
        }
    }
}
