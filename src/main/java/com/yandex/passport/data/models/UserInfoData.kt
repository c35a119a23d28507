package com.yandex.passport.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An account's user info as the backend's user_info reply carries it. The first three fields are
 * not on the wire: the body the info was read from, the server's time of it and when it came.
 */
@Serializable
data class UserInfoData(
    @Transient val userInfoBody: String? = null,
    @Transient val serverTime: String? = null,
    @Transient val receiveTime: Long = 0,
    @SerialName("uid") val defaultUid: String? = null,
    @SerialName("auth_token") val authToken: String? = null,
    @SerialName("auth_by_cookie_allowed") val authByCookieAllowed: Boolean = false,
    @SerialName("auth_with_social_allowed") val authWithSocialAllowed: Boolean = false,
    val locale: String? = null,
    val login: String? = null,
    val display_name: String? = null,
    @SerialName("masked_login") val maskedLogin: String? = null,
    @SerialName("reg_name") val regName: String? = null,
    @SerialName("default_email") val defaultEmail: String? = null,
    /** The account's kind as a passport type code (AccountType.fromCode). */
    @SerialName("type") val portal: Int = 0,
    @SerialName("web_auth_allowed") val webAuthAllowed: Boolean = false,
    @SerialName("personal_info") val personal: String? = null,
    @SerialName("valid_password") val validPassword: Boolean = false,
    @SerialName("avatar_url") val defaultAvatarUrl: String? = null,
    @SerialName("portal_webam_allowed") val portalWebamAllowed: Boolean = false,
    @SerialName("track_id") val trackId: String? = null,
    @SerialName("forward_path") val forwardPath: String? = null,
    @SerialName("session_id") val sessionId: String? = null,
    @SerialName("phone_number") val defaultPhoneNumber: String? = null,
    @SerialName("cookie_check_passed") val cookieCheckPassedSuccessfully: Boolean = false,
    @SerialName("default_account") val defaultAccount: Boolean = false,
    @SerialName("social_login") val defaultSocialLogin: String? = null,
    val disabled: Boolean = false,
    @SerialName("avatar_id") val defaultAvatarId: String? = null,
    @SerialName("phone_number_login") val phoneNumberLogin: String? = null,
    @SerialName("deploy_team") val deployTeam: Boolean = false,
    val maillist: Boolean = false,
    @SerialName("yandexans_enabled") val yandexansEnabled: Boolean = false,
    val uids: List<String> = emptyList(),
    @SerialName("has_valid_am_password") val hasValidAmPassword: Boolean = false,
    @SerialName("buser_allowed") val buserAllowed: Boolean = false,
    @SerialName("portal_morda2") val portalMorda2: Boolean = false,
    @SerialName("disable_specific_links") val disableSpecificLinks: Boolean = false,
    @SerialName("should_use_rfc822") val shouldUseRfc822: Boolean = false,
    @SerialName("pdd_webportal_enabled") val isPddWebportalEnabled: Boolean = false,
    @SerialName("cached_avatar_mds") val cachedAvatarMds: String? = null,
    @SerialName("public_id") val publicId: String? = null,
    @SerialName("beta_tester") val isBetaTester: Boolean = false,
    @SerialName("frozen") val isFrozen: Boolean = false,
    @SerialName("passport_expires") val passportExpires: Long? = null,
    @SerialName("portal_notifications_on") val portalNotificationsOn: Boolean = false,
)
