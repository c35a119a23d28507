package ru.yandex.pluskids.mobile.unity.am_core

import com.yandex.passport.api.PassportAccount

/**
 * Результат получения текущего аккаунта
 * для передачи в юнити
 *
 * @property success результат получения аккаунта
 * @property passport данные аккаунта
 * @property token oAuth токен
 * @property error текст ошибки
 */
data class CurrentAccountResult(
    var success: Boolean,
    var passport: PassportAccount?,
    var token: String?,
    var error: String?
)
