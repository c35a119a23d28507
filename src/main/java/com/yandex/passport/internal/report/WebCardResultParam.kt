/*
 * Reports a web card result under the name result, using the result's own toString text.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.sloth.webcard.WebCardResult

internal class WebCardResultParam(result: WebCardResult) : ReportParam {
    override val name: String = "result"
    override val value: String = result.toString()
}
