/*
 * Reports a set of keys, rendered by formatList, as the "keys" parameter.
 */
package com.yandex.passport.internal.report

internal class KeysReportParam(keys: Set<*>) : ReportParam {
    override val value: String = formatList(keys)
    override val name: String = "keys"
}
