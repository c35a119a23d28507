package app.android.ext

import android.os.Bundle
import bundle.BundleBuilder

/**
 * Spreads the array as varargs into BundleBuilder.bundleOf.
 */
fun Array<out Pair<String, Any?>>.toBundle(): Bundle {
    return BundleBuilder.bundleOf(*this)
}
