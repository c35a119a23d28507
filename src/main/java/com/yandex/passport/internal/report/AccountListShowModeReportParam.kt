/*
 * Reports the sheet type's toString() text under the name "account_list_show_mode".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.SheetType

internal class AccountListShowModeReportParam(accountListShowMode: SheetType) : ReportParam {
    override val value: String = accountListShowMode.toString()
    override val name: String = "account_list_show_mode"
}
