package com.yandex.passport.internal.analytics

/** Steps of a sign-in the screens' view models report to the diary, on the screen last opened. */
@Suppress("EnumEntryName")
enum class DomikEvent(val value: String) {
    phoneIsConfirmed("phone_confirmed"),
    authSuccessBySms("auth_success_by_sms"),
    authSuccess("auth_success"),
}
