package com.yandex.passport.data.models

import com.yandex.passport.api.AccountType

/**
 * The account-type filter as the data layer carries it: only [accountTypes] (INCLUDE) or all but
 * them (EXCLUDE).
 */
data class DataFilter(val mode: Mode, val accountTypes: Set<AccountType>) {
    enum class Mode { INCLUDE, EXCLUDE }
}
