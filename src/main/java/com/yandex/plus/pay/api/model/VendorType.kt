/*
 * Enumerates five vendor kinds: four named ones plus UNKNOWN.
 */
package com.yandex.plus.pay.api.model

public enum class VendorType {
    APP_STORE,
    GOOGLE_PLAY,
    MICROSOFT_STORE,
    YANDEX,
    UNKNOWN,
}
