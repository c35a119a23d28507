/*
 * Reports the given state string unchanged under the name "state".
 */
package com.yandex.passport.internal.report

internal class StateReportParam(state: String) : ReportParam {
    override val value: String = state
    override val name: String = "state"
}
