package com.yandex.passport.internal.database.diary

/**
 * One event the diary keeps: a method call or a router action named [action] ([isAction] for the
 * latter), at [msk] (milliseconds since the epoch).
 */
data class DiaryRecord(
    val action: String,
    val isAction: Boolean,
    val msk: Long,
)
