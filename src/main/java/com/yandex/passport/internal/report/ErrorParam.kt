/*
 * Report parameter named "error" whose value is the given error text.
 */
package com.yandex.passport.internal.report

class ErrorParam(error: String) : ReportParam {
    override val name: String = "error"
    override val value: String = error
}
