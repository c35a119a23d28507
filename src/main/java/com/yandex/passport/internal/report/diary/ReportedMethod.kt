package com.yandex.passport.internal.report.diary

/**
 * The diary's database operations, named in the report of a failed one.
 */
enum class ReportedMethod(val methodName: String) {
    INSERT_ENTRY("insertEntry"),
    INSERT_ARGUMENT("insertArgument"),
    READ_STATS("readStats"),
    CLEAR_ALL("clearAll"),
}
