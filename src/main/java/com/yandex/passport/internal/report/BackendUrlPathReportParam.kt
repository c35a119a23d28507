/*
 * Reports a backend URL path unchanged as the "backend_url_path" parameter.
 */
package com.yandex.passport.internal.report

internal class BackendUrlPathReportParam(path: String) : ReportParam {
    override val value: String = path
    override val name: String = "backend_url_path"
}
