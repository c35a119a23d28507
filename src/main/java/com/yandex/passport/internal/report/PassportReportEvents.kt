package com.yandex.passport.internal.report

/**
 * Events sent by name straight to a Reporter (not through EventReporter); event() gives the
 * dotted name.
 */
object PassportReportEvents {

    object AutoLogin : EventPath(value = "auto_login") {
        object AutoLoginSuccess : EventPath(AutoLogin, "success") {
            fun event(): String = toString()
        }

        object AutoLoginError : EventPath(AutoLogin, "error") {
            fun event(): String = toString()
        }
    }
}
