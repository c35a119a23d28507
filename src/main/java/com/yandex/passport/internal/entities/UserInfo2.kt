package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the backend says about an account (its user_info reply, see UserInfoMapper): the uid, names,
 * avatar, phone, partitions, its kind as a passport type code ([portal]) and the child and music
 * marks that refine the kind (see AccountType.fromUserInfo).
 */
@Parcelize
data class UserInfo2(
    val defaultUid: String? = null,
    val authToken: String? = null,
    val authByCookieAllowed: Boolean = false,
    val authWithSocialAllowed: Boolean = false,
    val locale: String? = null,
    val login: String? = null,
    val display_name: String? = null,
    val maskedLogin: String? = null,
    val regName: String? = null,
    val defaultEmail: String? = null,
    val portal: Int = 0,
    val webAuthAllowed: Boolean = false,
    val personalInfo: String? = null,
    val validPassword: Boolean = false,
    val defaultAvatarUrl: String? = null,
    val portalWebamAllowed: Boolean = false,
    val trackId: String? = null,
    val forwardPath: String? = null,
    val sessionId: String? = null,
    val defaultPhoneNumber: String? = null,
    val cookieCheckPassedSuccessfully: Boolean = false,
    val defaultAccount: Boolean = false,
    val defaultSocialLogin: String? = null,
    val disabled: Boolean = false,
    val defaultAvatarId: String? = null,
    val phoneNumberLogin: String? = null,
    val deployTeam: Boolean = false,
    val maillist: Boolean = false,
    val uids: UserUids = UserUids.empty(),
    val yandexansEnabled: Boolean = false,
    val hasValidAmPassword: Boolean = false,
    val buserAllowed: Boolean = false,
    val portalMorda2: Boolean = false,
    val disableSpecificLinks: Boolean = false,
    val shouldUseRfc822: Boolean = false,
    val isPddWebportalEnabled: Boolean = false,
    val cachedAvatarMds: String? = null,
    val publicId: String? = null,
    val isBetaTester: Boolean = false,
    val passportExpires: Long? = null,
    val isFrozen: Boolean = false,
    val portalNotificationsOn: Boolean = false,
    val isChild: Boolean = false,
    val isMusicPhonish: Boolean = false,
    val isMusic: Boolean = false,
) : Parcelable {
    /** The account's uid; 0 when the reply named none. */
    val uidValue: Long get() = defaultUid?.toLongOrNull() ?: 0L

    /** The passport type code (AccountType.fromCode). */
    val passportType: Int get() = portal

    /** The social provider code of a social account: its passport type code (12: mailish). */
    val socialProviderId: Int get() = portal
}
