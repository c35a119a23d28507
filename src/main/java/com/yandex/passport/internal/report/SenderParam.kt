/*
 * Module-internal report parameter "sender" holding the value passed in.
 */
package com.yandex.passport.internal.report

internal class SenderParam(override val value: String) : ReportParam {
    override val name: String = "sender"
}
