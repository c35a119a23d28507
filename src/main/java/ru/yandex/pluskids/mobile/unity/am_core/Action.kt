package ru.yandex.pluskids.mobile.unity.am_core

/**
 * Перечисление доступных действий с AM
 */
object Action {
    /**
     * Values are plain strings, so callers must match them exactly.
     */
    const val LOGIN = "login"
    const val AUTOLOGIN = "autologin"
    const val LOGOUT = "logout"
}
