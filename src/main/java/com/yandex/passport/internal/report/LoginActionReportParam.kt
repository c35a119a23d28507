/*
 * Reports the auth step's toString() text as the value of the "login_action" parameter.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.AuthStep

internal class LoginActionReportParam(loginAction: AuthStep) : ReportParam {
    override val value: String = loginAction.toString()
    override val name: String = "login_action"
}
