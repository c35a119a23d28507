/*
 * Reports a method name unchanged as the value of the method parameter.
 */
package com.yandex.passport.internal.report

class MethodParam(
    methodName: String
) : ReportParam {
    override val name = "method"
    override val value = methodName

    override fun shouldReport() = super.shouldReport()
}
