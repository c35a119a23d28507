/*
 * A named string value that reports carry; shouldReport, unless overridden, defers to the helper,
 * which keeps every parameter.
 */
package com.yandex.passport.internal.report

interface ReportParam {

    val name: String

    val value: String

    fun shouldReport(): Boolean = ReportParamHelper.shouldReport(this)

    /** Default implementation of [ReportParam.shouldReport]: every parameter is reported. */
    abstract class ReportParamHelper {
        companion object {
            /**
             * Lets Java code call shouldReport on the helper class directly, without the
             * Companion.
             */
            @JvmStatic
            fun shouldReport(param: ReportParam): Boolean = true
        }
    }
}
