/*
 * Reports the given language string unchanged as the "language" parameter.
 */
package com.yandex.passport.internal.report

internal class LanguageReportParam(override val value: String) : ReportParam {
    override val name: String = "language"
}
