package com.yandex.passport.internal.report

/**
 * The exception's class and message in one line ("exception"), beside or instead of the full
 * stack trace that ThrowableReportParam sends.
 */
class ExceptionParameter(th: Throwable) : ReportParam {
    override val name: String = "exception"
    override val value: String = th.toString()
}
