package com.yandex.passport.internal.helper

abstract class TurboAppUrlHelper internal constructor() {

    companion object {
        fun toYandexTaUrl(turboAppIdentifier: String): String {
            return Regex("^https://").replace(turboAppIdentifier, "yandexta://")
        }
    }
}
