/*
 * Reports the given signature string unchanged under the name "app_signature".
 */
package com.yandex.passport.internal.report

class AppSignatureReportParam(override val value: String) : ReportParam {
    override val name: String = "app_signature"
}
