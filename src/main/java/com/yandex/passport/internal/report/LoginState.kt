package com.yandex.passport.internal.report

/**
 * The account's sign-in state the legacy event tells (removed, signed in automatically), as
 * "true" or "false".
 */
class LoginState(state: Boolean) : ReportParam {
    override val name: String = "login_state"
    override val value: String = state.toString()
}
