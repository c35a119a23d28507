/*
 * Report parameter "from" holding the value passed in.
 */
package com.yandex.passport.internal.report

class FromParam(override val value: String) : ReportParam {
    override val name: String = "from"
}
