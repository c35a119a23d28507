/*
 * Report parameter named reason whose value is the caller's text.
 */
package com.yandex.passport.internal.report

internal class ReasonParam(override val value: String) : ReportParam {
    override val name: String = "reason"
}
