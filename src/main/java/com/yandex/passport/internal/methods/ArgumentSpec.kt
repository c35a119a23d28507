package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * How one argument of an IPC method travels: the Bundle key it is stored under, and how it is
 * written to and read back from a Bundle.
 */
interface ArgumentSpec<T> {
    val key: String

    fun get(bundle: Bundle): T

    fun set(bundle: Bundle, value: T)
}
