/*
 * Pairs a parameter name and value under a method name with a count.
 */
package com.yandex.passport.internal.report.diary

internal data class DiaryParameterStats(
    val name: String,
    val methodName: String,
    val value: String,
    val count: Int
)
