/*
 * Report parameter "param_value" holding the value passed in.
 */
package com.yandex.passport.internal.report

class ParamValue(value: String) : ReportParam {
    override val name: String = "param_value"
    override val value: String = value
}
