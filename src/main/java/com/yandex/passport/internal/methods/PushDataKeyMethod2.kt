/*
 * A required nested-Bundle spec. get throws IllegalStateException naming the key when the key is
 * absent or holds no Bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

abstract class PushDataKeyMethod2(override val key: String) : ArgumentSpec<Bundle> {

    override fun get(bundle: Bundle) = checkNotNull(bundle.getBundle(key)) { "can't get required bundle $key" }

    override fun set(bundle: Bundle, value: Bundle) = bundle.putBundle(key, value)
}
