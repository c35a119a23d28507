/*
 * Reports the given method name unchanged as the "method" parameter.
 */
package com.yandex.passport.internal.report

internal class MethodReportParam(override val value: String) : ReportParam {
    override val name: String = "method"
}
