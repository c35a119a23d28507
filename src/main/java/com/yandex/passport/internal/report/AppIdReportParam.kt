/*
 * Reports the given app id unchanged under the name "app_id".
 */
package com.yandex.passport.internal.report

class AppIdReportParam(appId: String) : ReportParam {
    override val value: String = appId
    override val name: String = "app_id"
}
