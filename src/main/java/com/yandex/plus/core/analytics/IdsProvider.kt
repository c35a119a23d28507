package com.yandex.plus.core.analytics

/**
 * The analytics SDK's ids of this install, read on each call: [a] the device id, [b] the uuid.
 * Null while the SDK has not made them yet.
 */
interface IdsProvider {
    fun a(): String?

    fun b(): String?
}
