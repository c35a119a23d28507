package com.yandex.passport.internal.report

/** Sign-in requests that failed, by kind of failure. */
object AuthEvents : EventPath(value = "auth") {
    object NetworkError : EventPath(AuthEvents, "network_error")
    object Timeout : EventPath(AuthEvents, "timeout")
    object UnknownError : EventPath(AuthEvents, "unknown_error")
}
