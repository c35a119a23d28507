/*
 * Reports the given id string unchanged under the name "id".
 */
package com.yandex.passport.internal.report

class IdReportParam(id: String) : ReportParam {
    override val value: String = id
    override val name: String = "id"
}
