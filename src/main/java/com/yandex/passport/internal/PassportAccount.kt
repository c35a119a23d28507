package com.yandex.passport.internal

import android.accounts.Account
import android.os.Build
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

    /** Signed in: the account holds a master token. */
    val isLoggedIn: Boolean get() = accountRow.token != null

    val uidValue: Long get() = uid.value

    /** The device name client tokens of the account are issued for: the store keeps none, so the device's model. */
    val clientName: String? get() = Build.MODEL

    val login: String? get() = accountRow.login

    /** The uid the account's data is kept under in the SDK's database. */
    val storedUid: Uid get() = uid

    val isPhonish: Boolean get() = accountType == AccountType.PHONISH || accountType == AccountType.MUSIC_PHONISH

    /** The uid an account group shares; the store keeps no groups, so every account stands alone. */
    val commonUid: Uid? get() = null

    val isLite: Boolean get() = accountRow.isAccountLite

    /** True when the account holds a social OAuth token. */
    val isSocial: Boolean get() = accountRow.socialOauthToken != null

    /** The code of the social network a social account signs in with, null for others. */
    val socialProviderCode: String? get() = accountRow.socialProviderCode

    /** The display name, else the login, else the account name. */
    fun getPrimaryDisplayName(): String = accountRow.displayName ?: accountRow.login ?: accountRow.name

    val stash: String? get() = accountRow.stashBody

    /** When the user last put off the account upgrade (ms), from the stash; 0 when never. */
    val upgradeSkipTime: Long get() = org.json.JSONObject(stash ?: "{}").optString(com.yandex.passport.internal.stash.StashKey.UPGRADE_POSTPONED_AT.key).toLongOrNull() ?: 0L

    /** The system account this one is stored under. */
    val account: Account get() = Account(accountRow.name, AccountManagerHelper.ACCOUNT_TYPE)

    val accountType: AccountType
        get() = AccountType.fromUserInfo(
            UserInfo2(portal = accountRow.passportType, isChild = accountRow.isChild, isMusicPhonish = accountRow.isMusicPhonish, isMusic = accountRow.isMusic)
        )

    fun getAvatarUrl(): String? = accountRow.avatarUrl

    /** The name the user chose to show; null when none is stored. */
    fun getDisplayName(): String? = accountRow.displayName

    /** The login shown under the primary name; null when the primary name already is it. */
    fun getSecondaryDisplayName(): String? = accountRow.login?.takeIf { it != getPrimaryDisplayName() }

    /** The login the user signs in with, as shown to them. */
    fun getDisplayLogin(): String? = accountRow.login

    /** True when the account has no picture of its own (no avatar url stored). */
    fun isAvatarEmpty(): Boolean = accountRow.avatarUrl.isNullOrEmpty()

    val userUids: UserUids get() = UserUids(accountRow.uids.map { PartitionUid(it) })
}
