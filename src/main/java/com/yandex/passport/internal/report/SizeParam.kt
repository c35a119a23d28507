package com.yandex.passport.internal.report

/**
 * A size (of a stored value), in decimal.
 */
class SizeParam(size: Int) : ReportParam {
    override val name: String = "size"
    override val value: String = size.toString()
}
