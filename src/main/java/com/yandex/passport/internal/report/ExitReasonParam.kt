/*
 * Report parameter "exit_reason" carrying the given text unchanged.
 */
package com.yandex.passport.internal.report

class ExitReasonParam(value: String) : ReportParam {
    override val name: String = "exit_reason"
    override val value: String = value
}
