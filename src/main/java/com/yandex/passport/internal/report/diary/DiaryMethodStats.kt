/*
 * Holds a method name with its count; equality compares both fields.
 */
package com.yandex.passport.internal.report.diary

internal data class DiaryMethodStats(val name: String, val count: Int)
