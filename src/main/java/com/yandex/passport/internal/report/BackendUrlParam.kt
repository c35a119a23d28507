/*
 * Report parameter named backend_base_url carrying the given base URL unchanged.
 */
package com.yandex.passport.internal.report

internal class BackendUrlParam(baseUrl: String) : ReportParam {
    override val name: String = "backend_base_url"
    override val value: String = baseUrl
}
