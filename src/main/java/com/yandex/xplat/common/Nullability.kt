package com.yandex.xplat.common

/**
 * The error is built by the caller before this call, even when value is non-null. The given
 * instance is thrown unchanged.
 */
fun <T : Any> orThrow(value: T?, error: StorageException): T {
    if (value == null) {
        throw error
    }
    return value
}

/** The same check in receiver form, as JsonObject's getters call it. */
@JvmName("orThrowReceiver")
fun <T : Any> T?.orThrow(error: StorageException): T = orThrow(this, error)

/** Ported code marks where an absent (undefined) value becomes null; on the JVM it already is. */
fun <T> T?.toNullable(): T? = this
