/*
 * Reports the throwable's full stack trace text as the "throwable" parameter.
 */
package com.yandex.passport.internal.report

class ThrowableReportParam(th: Throwable) : ReportParam {
    override val value: String = th.stackTraceToString()
    override val name: String = "throwable"
}
