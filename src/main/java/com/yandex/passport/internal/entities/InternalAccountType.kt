package com.yandex.passport.internal.entities

/**
 * Account kinds as stored inside the SDK; one to one with the public AccountType.
 */
enum class InternalAccountType {
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH,
    UNDEFINED,
}
