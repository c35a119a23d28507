package com.yandex.passport.internal.analytics

/** The error a sign-in screen showed before it succeeded, as the screen-success event carries it. */
class ErrorInfo(private val message: String) {
    override fun toString(): String = message
}
