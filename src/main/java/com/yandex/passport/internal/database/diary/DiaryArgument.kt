package com.yandex.passport.internal.database.diary

/**
 * One argument of a diary entry: [name] and [value] as recorded, of the method or action
 * [methodName], belonging to the entry [entryId].
 */
data class DiaryArgument(
    val name: String,
    val value: String,
    val methodName: String,
    val entryId: Long,
)
