/*
 * Builds Intents whose extras are replaced by, or merged from, given Bundles.
 */
package app.android.ext

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun Context.createIntent(clazz: Class<*>, extras: Bundle): Intent {
    val intent = Intent(this, clazz)
    intent.replaceExtras(extras)

    return intent
}

/**
 * Later bundles overwrite earlier keys, and this Intent is returned for chaining.
 */
fun Intent.putExtrasAll(vararg extras: Bundle): Intent {
    for (extra in extras) {
        putExtras(extra)
    }

    return this
}
