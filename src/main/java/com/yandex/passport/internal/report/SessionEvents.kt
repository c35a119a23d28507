package com.yandex.passport.internal.report

/** The web session: why it ended, its errors and the server's date. */
object SessionEvents : EventPath(value = "session") {
    object Reason : EventPath(SessionEvents, "reason")
    object Exception : EventPath(SessionEvents, "exception")
    object ServerDate : EventPath(SessionEvents, "server_date")
}
