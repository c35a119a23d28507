/*
 * Parses a color string, giving null when parsing fails.
 */
package app.ui.util

import android.graphics.Color

fun String.parseColorOrNull() = runCatching {
    if (length == 9) {
        // For example, #11223344 becomes #44112233.
        Color.parseColor(get(0) + substring(7, 9) + substring(1, 7))
    } else {
        Color.parseColor(this)
    }
}.getOrNull()
