/*
 * Reports a uid string under the name "uid"; the Long? constructor turns a null uid into the text
 * "null".
 */
package com.yandex.passport.internal.report

class UidReportParam(override val value: String) : ReportParam {
    constructor(uid: Long?) : this(uid.toString())
    override val name: String = "uid"
}
