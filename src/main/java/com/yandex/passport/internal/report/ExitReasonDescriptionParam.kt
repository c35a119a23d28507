/*
 * Report parameter "exit_reason_description" carrying the given text unchanged.
 */
package com.yandex.passport.internal.report

class ExitReasonDescriptionParam(value: String) : ReportParam {
    override val name: String = "exit_reason_description"
    override val value: String = value
}
