/*
 * Spreads an array of key-value pairs into a new Bundle using bundleOf.
 */
package app.android.ext

import android.os.Bundle
import androidx.core.os.bundleOf

fun Array<out Pair<String, Any?>>.toBundle(): Bundle {
    return bundleOf(*this)
}
