package com.yandex.passport.internal.stash

/**
 * The values an account keeps in its stash, each under its stored [key].
 */
enum class StashKey(val key: String) {
    MAILISH_SOCIAL_CODE("mailish_social_code"),
    UPGRADE_POSTPONED_AT("upgrade_postponed_at"),
    UPGRADE_STATUS("upgrade_status"),
}
