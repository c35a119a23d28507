/*
 * Reports the badges as one string of quoted items inside brackets.
 */
package com.yandex.passport.internal.report

internal class BadgesParam(badges: List<String>) : ReportParam {
    override val name: String = "badges"
    override val value: String = formatList(badges)
}
