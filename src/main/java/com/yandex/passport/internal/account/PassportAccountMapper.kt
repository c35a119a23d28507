/*
 * Builds the public PassportAccountImpl view of an internal PassportAccount, copying most values
 * from its accountRow and converting the uid with toPassportUidImpl; PassportAccountMapper exposes
 * the same conversion as a static call.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.internal.PassportAccount
import java.util.Date

internal fun PassportAccount.toPassportAccount(): PassportAccountImpl {
    // Three values are derived rather than copied: isSocial is true whenever a social OAuth token
    // is present, lastSync wraps the stored epoch milliseconds in a Date, and
    // isRegistrationPartlyComplete negates isRegistrationComplete, so a completed registration
    // yields false.
    return PassportAccountImpl(
        passportUid = uid.toPassportUidImpl(),
        name = login,
        displayName = getPrimaryDisplayName(),
        firstName = accountRow.firstName,
        isPublicName = accountRow.isEmailVerified,
        lastName = accountRow.lastName,
        isLite = accountRow.isAccountLite,
        phone = accountRow.phoneNumber,
        isPhoneBound = accountRow.isPhoneVerified,
        isSocial = accountRow.socialOauthToken != null,
        stashCell = stash,
        account = account,
        type = accountType,
        avatarUrl = getAvatarUrl(),
        phonishLogin = accountRow.isSynced,
        userInfo = accountRow.userInfoBody,
        countryCode = accountRow.countryCode,
        trackId = accountRow.trackId,
        lastSync = Date(accountRow.lastSyncTimeMillis),
        registrationSource = accountRow.registrationSource,
        userUids = userUids,
        mailboxAlias = accountRow.mailboxName,
        isDemoAccount = accountRow.isDemoAccount,
        isMailEnabled = accountRow.isMailEnabled,
        isOnboarded = accountRow.isOnboarded,
        isRegistrationPartlyComplete = !accountRow.isRegistrationComplete,
        isFromYandexoid = accountRow.isYandexoid,
        isEducational = accountRow.isPdd
    )
}

/**
 * The function above for callers that name the mapper.
 */
object PassportAccountMapper {
    @JvmStatic
    fun toPassportAccount(account: PassportAccount): PassportAccountImpl = account.toPassportAccount()
}
