/*
 * Reports a parameter name unchanged under the name param.
 */
package com.yandex.passport.internal.report

class ParamNameParam(
    paramName: String
) : ReportParam {
    override val name = "param"
    override val value = paramName

    override fun shouldReport() = super.shouldReport()
}
