package com.yandex.passport.internal.analytics

/** Steps of a registration the screens' view models report to the diary, on the screen last opened. */
@Suppress("EnumEntryName")
enum class RegistrationEvent(val value: String) {
    smsSent("sms_sent"),
}
