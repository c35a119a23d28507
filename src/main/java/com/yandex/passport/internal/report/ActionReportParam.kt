/*
 * Wraps a caller-supplied string, unchanged, as the "action" report parameter.
 */
package com.yandex.passport.internal.report

internal class ActionReportParam(override val value: String) : ReportParam {
    override val name: String = "action"
}
