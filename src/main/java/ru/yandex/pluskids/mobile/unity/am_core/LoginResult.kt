package ru.yandex.pluskids.mobile.unity.am_core

/**
 * Результат логина для передачи в юнити
 *
 * @property success результат логина
 * @property uid идентификатор пользователя в AM
 * @property token oAuth токен
 * @property error текст ошибки
 */
data class LoginResult(
    var success: Boolean,
    var uid: Long,
    var token: String?,
    var error: String?
)
