package ru.yandex.pluskids.mobile.unity.am_core

/**
 * Результат логаута для передачи в юнити
 *
 * @property success результат логаута
 * @property error текст ошибки
 */
data class LogoutResult(
    var success: Boolean,
    var error: String?
)
