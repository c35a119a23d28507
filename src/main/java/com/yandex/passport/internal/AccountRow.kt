package com.yandex.passport.internal

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One stored account as the system account store keeps it: the account [name], the master
 * [token], the encoded [uid] (UidCodecs), the user info body (what the backend said, JSON) and
 * meta (local sync facts, JSON), the stash body and three legacy fields. The user info getters
 * below read the two JSON strings; a missing key reads as null or false.
 */
@Parcelize
data class AccountRow(
    val name: String,
    val token: String?,
    val uid: String?,
    val userInfoBody: String?,
    val userInfoMeta: String?,
    val stashBody: String?,
    val legacyAccountType: String?,
    val legacyAffinity: String?,
    val legacyExtraDataBody: String?,
) : Parcelable {

    @IgnoredOnParcel
    private val body: JSONObject by lazy { parse(userInfoBody) }

    @IgnoredOnParcel
    private val meta: JSONObject by lazy { parse(userInfoMeta) }

    val login: String? get() = body.stringOrNull("login")
    val displayName: String? get() = body.stringOrNull("displayName")
    val firstName: String? get() = body.stringOrNull("firstName")
    val lastName: String? get() = body.stringOrNull("lastName")
    val avatarUrl: String? get() = body.stringOrNull("avatarUrl")
    val phoneNumber: String? get() = body.stringOrNull("phoneNumber")
    val countryCode: String? get() = body.stringOrNull("countryCode")
    val registrationSource: String? get() = body.stringOrNull("registrationSource")
    val mailboxName: String? get() = body.stringOrNull("mailboxName")
    val socialOauthToken: String? get() = body.stringOrNull("socialOauthToken")
    val socialProviderCode: String? get() = body.stringOrNull("socialProviderCode")
    val isEmailVerified: Boolean get() = body.optBoolean("isEmailVerified")
    val isAccountLite: Boolean get() = body.optBoolean("isAccountLite")
    val isPhoneVerified: Boolean get() = body.optBoolean("isPhoneVerified")
    val isDemoAccount: Boolean get() = body.optBoolean("isDemoAccount")
    val isMailEnabled: Boolean get() = body.optBoolean("isMailEnabled")
    val isOnboarded: Boolean get() = body.optBoolean("isOnboarded")
    val isRegistrationComplete: Boolean get() = body.optBoolean("isRegistrationComplete")
    val isYandexoid: Boolean get() = body.optBoolean("isYandexoid")
    val isPdd: Boolean get() = body.optBoolean("isPdd")

    /** The backend's passport type code and child/music marks, for AccountType.fromUserInfo. */
    val passportType: Int get() = body.optInt("passportType")
    val isChild: Boolean get() = body.optBoolean("isChild")
    val isMusicPhonish: Boolean get() = body.optBoolean("isMusicPhonish")
    val isMusic: Boolean get() = body.optBoolean("isMusic")

    /** The account's partitions, as the backend lists them. */
    val uids: List<String>
        get() = body.optJSONArray("uids")?.let { array -> List(array.length()) { array.getString(it) } }
            ?: emptyList()

    val isSynced: Boolean get() = meta.optBoolean("isSynced")
    val trackId: String? get() = meta.stringOrNull("trackId")
    val lastSyncTimeMillis: Long get() = meta.optLong("lastSyncTimeMillis")

    private companion object {
        /** A missing or unreadable body reads as an empty object, so every field is absent. */
        fun parse(json: String?): JSONObject =
            json?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()

        fun JSONObject.stringOrNull(key: String): String? =
            if (has(key) && !isNull(key)) getString(key) else null
    }
}
