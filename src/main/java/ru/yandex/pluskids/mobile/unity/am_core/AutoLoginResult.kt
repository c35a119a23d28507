package ru.yandex.pluskids.mobile.unity.am_core

/**
 * Результат автологина для передачи в юнити
 *
 * @property success результат автологина
 * @property uid идентификатор пользователя в AM
 * @property token oAuth токен
 * @property error текст ошибки
 */
data class AutoLoginResult(
    var success: Boolean,
    var uid: Long,
    var token: String?,
    var error: String?
)
