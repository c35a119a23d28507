package ru.yandex.pluskids.mobile.unity.am_core

/**
 * Результат дропа токена для передачи в юнити
 *
 * @property success результат дропа токена
 * @property error текст ошибки
 */
data class DropTokenResult(
    var success: Boolean,
    var error: String?
)
