package com.yandex.passport.api

/**
 * [PassportAuthorizeQrResult] класс, содержащий результат авторизации
 * по qr-коду.
 */
data class PassportAuthorizeQrResult(private val passportLoginResult: PassportAccount)
