package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.Uid as PartitionUid
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.entities.UserInfo2
import com.yandex.passport.internal.entities.UserUids
import kotlinx.parcelize.Parcelize

/**
 * The stored master account: its [uid] and the [accountRow] it is kept in. Everything else is
 * read from the row.
 */
@Parcelize
data class PassportAccount(
    val uid: Uid,
    val accountRow: AccountRow,
) : Parcelable {

    val masterToken: MasterToken get() = MasterToken(accountRow.token)

    val login: String? get() = accountRow.login

    /** The name the backend shows for the account, when it has one. */
    fun getDisplayName(): String? = accountRow.displayName

    /** The display name, else the login, else the account name. */
    fun getPrimaryDisplayName(): String = accountRow.displayName ?: accountRow.login ?: accountRow.name

    /** The line under the name: the login. */
    fun getSecondaryDisplayName(): String? = accountRow.login

    val stash: String? get() = accountRow.stashBody

    /** The system account this one is stored under. */
    val account: Account get() = Account(accountRow.name, AccountManagerHelper.ACCOUNT_TYPE)

    val accountType: AccountType
        get() = AccountType.fromUserInfo(
            UserInfo2(accountRow.passportType, accountRow.isChild, accountRow.isMusicPhonish, accountRow.isMusic)
        )

    fun getAvatarUrl(): String? = accountRow.avatarUrl

    /** True when the avatar is the backend's placeholder rather than a picture the user set. */
    fun isAvatarEmpty(): Boolean = accountRow.isAvatarEmpty

    val userUids: UserUids get() = UserUids(accountRow.uids.map { PartitionUid(it) })
}
