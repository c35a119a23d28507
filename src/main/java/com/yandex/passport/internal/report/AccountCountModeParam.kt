package com.yandex.passport.internal.report

import com.yandex.passport.api.AccountCountMode

/**
 * The account count mode the host chose, by its constant's name.
 */
class AccountCountModeParam(mode: AccountCountMode) : ReportParam {
    override val name: String = "account_count_mode"
    override val value: String = mode.name
}
