/*
 * A nullable string spec. get returns null when the key is missing, and set can also store null
 * under the key.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

abstract class KeyMethod(override val key: String) : ArgumentSpec<String?> {
    override fun get(bundle: Bundle) = bundle.getString(key, null)
    override fun set(bundle: Bundle, value: String?) = bundle.putString(key, value)
}
