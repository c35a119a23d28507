package com.yandex.xplat.common

/**
 * The error is built by the caller before this call, even when value is non-null. The given
 * instance is thrown unchanged.
 */
fun <T : Any> orThrow(value: T?, error: YSError): T {
    if (value == null) {
        throw error
    }
    return value
}
