package com.yandex.passport.internal.report

/**
 * The name of an event the SDK received and reports on (a web page's event, a push event).
 */
class EventNameParam(eventName: String) : ReportParam {
    override val name: String = "event_name"
    override val value: String = eventName
}
