/*
 * Converts between the network UserInfoData model and the UserInfo2 entity field by field, and
 * between UserInfoData and JSON text using the injected Json instance. toUserInfo is shared by the
 * direct path and by fromJsonBody, which decodes JSON first. It also reads and writes a
 * "seconds:encoded" string: formatTimedValue builds it with StringCodec and parseTimedValue splits
 * it back into a value and a Clock. The Json instance is the only state held.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.api.Uid
import com.yandex.passport.common.time.Clock
import com.yandex.passport.common.util.StringCodec
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.internal.entities.UserInfo2
import com.yandex.passport.internal.entities.UserUids
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class UserInfoMapper(private val json: Json) {

    private companion object

    /**
     * Arguments are positional, so their order must match the UserInfo2 constructor exactly;
     * adding or reordering a field there needs matching edits here and in toJsonBody.
     */
    fun toUserInfo(userInfoData: UserInfoData): UserInfo2 {
        return UserInfo2(
            userInfoData.defaultUid,
            userInfoData.authToken,
            userInfoData.authByCookieAllowed,
            userInfoData.authWithSocialAllowed,
            userInfoData.locale,
            userInfoData.login,
            userInfoData.display_name,
            userInfoData.maskedLogin,
            userInfoData.regName,
            userInfoData.defaultEmail,
            userInfoData.portal,
            userInfoData.webAuthAllowed,
            userInfoData.personal,
            userInfoData.validPassword,
            userInfoData.defaultAvatarUrl,
            userInfoData.portalWebamAllowed,
            userInfoData.trackId,
            userInfoData.forwardPath,
            userInfoData.sessionId,
            userInfoData.defaultPhoneNumber,
            userInfoData.cookieCheckPassedSuccessfully,
            userInfoData.defaultAccount,
            userInfoData.defaultSocialLogin,
            userInfoData.disabled,
            userInfoData.defaultAvatarId,
            userInfoData.phoneNumberLogin,
            userInfoData.deployTeam,
            userInfoData.maillist,
            if (userInfoData.uids.isEmpty()) {
                // An empty uid list becomes the shared UserUids.empty() value rather than a
                // wrapper around an empty list, which lets toJsonBody detect it by equality.
                UserUids.empty()
            } else {
                // Each raw uid is wrapped as a Uid, keeping the received order.
                UserUids(
                    userInfoData.uids.map { uid -> Uid(uid) }
                )
            },
            userInfoData.yandexansEnabled,
            userInfoData.hasValidAmPassword,
            userInfoData.buserAllowed,
            userInfoData.portalMorda2,
            userInfoData.disableSpecificLinks,
            userInfoData.shouldUseRfc822,
            userInfoData.isPddWebportalEnabled,
            userInfoData.cachedAvatarMds,
            userInfoData.publicId,
            userInfoData.isBetaTester,
            userInfoData.passportExpires,
            userInfoData.isFrozen,
            userInfoData.portalNotificationsOn,
        )
    }

    /**
     * Returns the stored body when present, otherwise serializes the data.
     */
    fun toJsonBody(userInfo: UserInfo2): String {
        // This reverses the uid branch in toUserInfo: the empty marker becomes an empty list, and
        // any other set becomes the raw value of each Uid in order.
        val uids = if (userInfo.uids == UserUids.empty()) {
            emptyList()
        } else {
            userInfo.uids.map { uid -> uid.value }
        }
        // Named arguments here, unlike the positional call in toUserInfo; the entity's
        // personalInfo feeds the data field personal.
        val data = UserInfoData(
            defaultUid = userInfo.defaultUid,
            authToken = userInfo.authToken,
            authByCookieAllowed = userInfo.authByCookieAllowed,
            authWithSocialAllowed = userInfo.authWithSocialAllowed,
            locale = userInfo.locale,
            login = userInfo.login,
            publicId = userInfo.publicId,
            display_name = userInfo.display_name,
            maskedLogin = userInfo.maskedLogin,
            regName = userInfo.regName,
            defaultEmail = userInfo.defaultEmail,
            portal = userInfo.portal,
            webAuthAllowed = userInfo.webAuthAllowed,
            personal = userInfo.personalInfo,
            validPassword = userInfo.validPassword,
            defaultAvatarUrl = userInfo.defaultAvatarUrl,
            portalWebamAllowed = userInfo.portalWebamAllowed,
            trackId = userInfo.trackId,
            forwardPath = userInfo.forwardPath,
            sessionId = userInfo.sessionId,
            defaultPhoneNumber = userInfo.defaultPhoneNumber,
            cookieCheckPassedSuccessfully = userInfo.cookieCheckPassedSuccessfully,
            defaultAccount = userInfo.defaultAccount,
            defaultSocialLogin = userInfo.defaultSocialLogin,
            disabled = userInfo.disabled,
            defaultAvatarId = userInfo.defaultAvatarId,
            phoneNumberLogin = userInfo.phoneNumberLogin,
            deployTeam = userInfo.deployTeam,
            maillist = userInfo.maillist,
            yandexansEnabled = userInfo.yandexansEnabled,
            uids = uids,
            hasValidAmPassword = userInfo.hasValidAmPassword,
            buserAllowed = userInfo.buserAllowed,
            portalMorda2 = userInfo.portalMorda2,
            disableSpecificLinks = userInfo.disableSpecificLinks,
            shouldUseRfc822 = userInfo.shouldUseRfc822,
            isPddWebportalEnabled = userInfo.isPddWebportalEnabled,
            cachedAvatarMds = userInfo.cachedAvatarMds,
            isBetaTester = userInfo.isBetaTester,
            isFrozen = userInfo.isFrozen,
            passportExpires = userInfo.passportExpires,
        )

        return data.defaultUid ?: try {
            json.encodeToString<UserInfoData>(data)
        } catch (e: Exception) {
            // Any encoding exception is rethrown as a RuntimeException with the original kept as
            // its cause.
            throw RuntimeException("Json serialization has failed", e)
        }
    }

    /**
     * Parses a json body and keeps the body itself along with the given values.
     */
    fun fromJsonBody(userInfoBody: String, serverTime: String?, receiveTime: Long): UserInfo2 {
        // Malformed JSON makes decodeFromString throw, and nothing here catches it, so the failure
        // reaches the caller.
        val userInfoData = json.decodeFromString<UserInfoData>(userInfoBody)

        return toUserInfo(userInfoData.copy(userInfoBody, serverTime, receiveTime))
    }

    /**
     * Parses a "seconds:encodedValue" string into the decoded value and its time.
     */
    fun parseTimedValue(value: String?): Pair<String?, Clock> {
        // A null input and an input that doesn't split into exactly two parts both return a null
        // value with Clock.ZERO, so callers can't tell missing input from malformed input.
        if (value == null) {
            return null to Clock.ZERO
        }

        val parsed = value.split(':')

        // For example, "120:abc" gives two parts and is accepted, while "1:a:b" gives three and ""
        // or "120" gives one, all rejected.
        if (parsed.size != 2) {
            return null to Clock.ZERO
        }

        val (timestamp, stringValue) = parsed
        val decodedValue = StringCodec.decode(stringValue)

        // A timestamp that isn't an integer or exceeds Int range falls back to 0 seconds while the
        // value is still decoded, so "x:abc" yields Clock(0) with the decoded "abc".
        val decodedTime = Clock(timestamp.toIntOrNull() ?: 0)

        return decodedValue to decodedTime
    }

    /**
     * Writes the format parseTimedValue reads, so time 120 gives "120:" followed by the encoded
     * value; reading it back only succeeds when the encoded text has no colon, since parsing
     * splits on every ':'.
     */
    fun formatTimedValue(time: Clock, value: String?): String =
        "${time.seconds}:${StringCodec.encode(value)}"
}
