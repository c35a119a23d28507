package com.yandex.passport.api

/**
 * Which account types a list takes: only [accountTypes] (INCLUDE) or all but them (EXCLUDE).
 */
public data class ApiFilter(val mode: Mode, val accountTypes: Set<AccountType>) {
    public enum class Mode { INCLUDE, EXCLUDE }
}
