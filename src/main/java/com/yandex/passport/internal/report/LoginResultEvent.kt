package com.yandex.passport.internal.report

/** How a sign-in request to the backend ended. */
object LoginResultEvent : EventPath(value = "login_result") {
    object Failure : EventPath(LoginResultEvent, "failure")
}
