/*
 * A fixed string argument that writes its own value into a Bundle under its key.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal class NamedStringArgument(name: String, override val value: String) : Argument<String>(name) {
    override fun putTo(bundle: Bundle) = bundle.putString(key, value)
}
