/*
 * A required string spec. get throws IllegalStateException with the key in its message when the
 * key is absent or holds null.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

abstract class StringMethod(override val key: String) : ArgumentSpec<String> {

    override fun get(bundle: Bundle) = checkNotNull(bundle.getString(key)) { "can't get required string $key" }

    override fun set(bundle: Bundle, value: String) = bundle.putString(key, value)
}
