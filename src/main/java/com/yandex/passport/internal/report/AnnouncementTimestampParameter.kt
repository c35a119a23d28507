package com.yandex.passport.internal.report

/**
 * When the announcement was made, in milliseconds.
 */
class AnnouncementTimestampParameter(timestamp: Long) : ReportParam {
    override val name: String = "timestamp"
    override val value: String = timestamp.toString()
}
