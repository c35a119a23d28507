/*
 * Reports the given request identifier unchanged under the name request_id.
 */
package com.yandex.passport.internal.report

class RequestIdParam(
    requestId: String
) : ReportParam {
    override val name = "request_id"
    override val value = requestId

    override fun shouldReport() = super.shouldReport()
}
