/*
 * Reports the given logout option string unchanged as "logout_option".
 */
package com.yandex.passport.internal.report

internal class LogoutOptionReportParam(override val value: String) : ReportParam {
    override val name: String = "logout_option"
}
