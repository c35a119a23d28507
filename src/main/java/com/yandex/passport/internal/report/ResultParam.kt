/*
 * Reports a Result as text: a success goes through the converter, and a failure gets an error
 * prefix.
 */
package com.yandex.passport.internal.report

class ResultParam(
    result: kotlin.Result<*>,
    private val converter: (Any?) -> String = ToStringConverter
) : ReportParam {
    override val name = "result"
    /**
     * A failure with the message timeout becomes error:timeout; a null message gives error:null.
     */
    override val value: String = result.fold(converter, { "error:" + it.message })

    override fun shouldReport() = super.shouldReport()
}
