package com.yandex.passport.internal.database.diary

/**
 * A [DiaryRecord] as the diary table stores it, under its row [id] (0 before it is stored).
 */
data class DiaryEntry(
    val id: Long = 0,
    val name: String,
    val isAction: Boolean,
    val issuedAt: Long,
)
