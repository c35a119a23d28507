package di

import android.view.View
import androidx.annotation.StyleRes

// Sorted, as obtainStyledAttributes wants them.
private val STYLED_ATTRS = intArrayOf(android.R.attr.background, android.R.attr.padding)

/**
 * Applies a style resource to a view built in code: its background and padding; what the style
 * leaves out stays as it is.
 */
fun View.style(@StyleRes byKey: Int) {
    val array = context.obtainStyledAttributes(byKey, STYLED_ATTRS)
    try {
        array.getDrawable(0)?.let { background = it }
        if (array.hasValue(1)) {
            val padding = array.getDimensionPixelSize(1, 0)
            setPadding(padding, padding, padding, padding)
        }
    } finally {
        array.recycle()
    }
}
