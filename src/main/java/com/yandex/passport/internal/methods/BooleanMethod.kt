/*
 * Reads and writes a Boolean under a fixed key. A key that is missing reads as false, which is the
 * Bundle.getBoolean default.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

open class BooleanMethod(override val key: String) : ArgumentSpec<Boolean> {
    override fun get(bundle: Bundle) = bundle.getBoolean(key)
    override fun set(bundle: Bundle, value: Boolean) = bundle.putBoolean(key, value)
}
