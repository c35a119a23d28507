/*
 * Models an account the bouncer can show as one of two kinds: CommonAccount wraps a
 * PassportAccount and reads both uids from it, while MemberAccount stores its uids with its own
 * display fields. The companion helper turns a mixed list back into the wrapped PassportAccount
 * objects.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.entities.AccountType

internal sealed class BouncerAccount {

    abstract val uid: Uid

    abstract val masterUid: Uid

    data class CommonAccount(
        val modernAccount: PassportAccount,
        val badges: List<Any>
    ) : BouncerAccount() {

        /**
         * Set once at construction from modernAccount.masterUid(), so it is not read again later.
         */
        override val masterUid: Uid = modernAccount.masterUid()

        override val uid: Uid = modernAccount.uid
    }

    data class MemberAccount(
        override val uid: Uid,
        override val masterUid: Uid,
        val displayLogin: String?,
        val publicName: String?,
        val phoneNumber: String,
        val avatarUrl: String?,
        val accountType: AccountType,
        val hasPlus: Boolean,
        val badges: List<Any>
    ) : BouncerAccount()

    companion object {
        internal fun extractModernAccounts(list: List<BouncerAccount>): List<PassportAccount> {
            // Keeps only CommonAccount entries, in their order: [Common(a), Member, Common(b)]
            // gives [a, b], and an empty list gives an empty list.
            return list.mapNotNull {
                if (it is CommonAccount) it.modernAccount else null
            }
        }
    }
}
