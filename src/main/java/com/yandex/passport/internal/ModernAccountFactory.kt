package com.yandex.passport.internal

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.entities.UidFactory
import com.yandex.passport.internal.entities.UserInfo2
import com.yandex.passport.internal.serialization.UidCodecs
import com.yandex.passport.internal.stash.Stash
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the account to store from what sign-in gave: the master token and the backend's user
 * info, written into the row under the keys AccountRow reads. The system account is named by
 * [overriddenAccountName] when given, else by the login, else the display name, else the uid.
 */
internal object ModernAccountFactory {

    fun createAccount(
        environment: Environment,
        masterToken: MasterToken,
        userInfo: UserInfo2,
        stash: Stash,
        overriddenAccountName: String?,
    ): PassportAccount {
        val uid = UidFactory.create(environment, userInfo.uidValue)
        val name = overriddenAccountName ?: userInfo.login ?: userInfo.display_name ?: userInfo.uidValue.toString()
        val body = JSONObject()
            .put("login", userInfo.login)
            .put("displayName", userInfo.display_name)
            .put("avatarUrl", userInfo.defaultAvatarUrl)
            .put("phoneNumber", userInfo.defaultPhoneNumber)
            .put("isEmailVerified", userInfo.defaultEmail != null)
            .put("isPhoneVerified", userInfo.defaultPhoneNumber != null)
            .put("isYandexoid", userInfo.deployTeam)
            .put("passportType", userInfo.passportType)
            .put("isAccountLite", userInfo.passportType == LITE_TYPE)
            .put("isPdd", userInfo.passportType == PDD_TYPE)
            .put("isChild", userInfo.isChild)
            .put("isMusicPhonish", userInfo.isMusicPhonish)
            .put("isMusic", userInfo.isMusic)
            .put("uids", JSONArray(userInfo.uids.map { it.value }))
        val meta = JSONObject()
            .put("isSynced", true)
            .put("trackId", userInfo.trackId)
            .put("lastSyncTimeMillis", System.currentTimeMillis())
        return PassportAccount(
            uid,
            AccountRow(
                name = name,
                token = masterToken.value,
                uid = UidCodecs.encode(uid),
                userInfoBody = body.toString(),
                userInfoMeta = meta.toString(),
                stashBody = stash.body,
                legacyAccountType = null,
                legacyAffinity = null,
                legacyExtraDataBody = null,
            )
        )
    }

    // Passport type codes (AccountType.fromCode) that the row keeps as flags of their own.
    private const val LITE_TYPE = 5
    private const val PDD_TYPE = 7
}
