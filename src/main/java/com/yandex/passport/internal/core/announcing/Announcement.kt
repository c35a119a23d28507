package com.yandex.passport.internal.core.announcing

/**
 * An accounts-change announcement as the reporter records it: what happened, who sent it, from
 * which device, why, and when (ms).
 */
internal data class Announcement(
    val action: String,
    val sender: String?,
    val deviceId: String?,
    val reason: String?,
    val timestamp: Long,
)
