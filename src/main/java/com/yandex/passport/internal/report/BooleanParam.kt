package com.yandex.passport.internal.report

/**
 * A changed-or-not value, as "true" or "false".
 */
class BooleanParam(value: Boolean) : ReportParam {
    override val name: String = "value"
    override val value: String = value.toString()
}
