package app.ui.util

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView

/**
 * View Extensions for cleaner, more concise code.
 * Provides convenient extensions for common view operations.
 */
@Dimension
fun View.getDimensionPixelSize(@DimenRes resId: Int): Int {
    return context.dimensionPixelSize(resId)
}

@ColorInt
fun View.getColorInt(@ColorRes resId: Int): Int {
    return context.getColor(resId)
}

/**
 * Get string from resources
 */
fun View.getStringRes(@StringRes resId: Int): String {
    return context.getString(resId)
}

/**
 * Inflate a view with attached to root
 */
fun ViewGroup.inflate2(@LayoutRes resId: Int): View {
    // With attachToRoot true, LayoutInflater returns this ViewGroup, not the inflated layout's
    // root.
    return inflateWithAttach(resId, true)
}

/**
 * Inflate a view with configurable attachToRoot parameter.
 *
 * @param resId The layout resource ID
 * @param attachToRoot Whether to attach the inflated view to this ViewGroup
 * @return The inflated view
 */
fun ViewGroup.inflateWithAttach(@LayoutRes resId: Int, attachToRoot: Boolean): View {
    val inflater = LayoutInflater.from(context)
    val view = inflater.inflate(resId, this, attachToRoot)

    // Apply RTL layout if needed
    if (context.isRtlLayout()) {
        // When attached, view is this ViewGroup, so the RTL direction is set on the parent itself.
        view.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    return view
}

/**
 * Set a debounced click listener that prevents multiple clicks within the specified interval.
 * A null listener removes the click listener and makes the view non-clickable.
 *
 * @param millis The interval in milliseconds to debounce clicks (default: 400ms)
 * @param listener The click listener to invoke
 */
fun View.setDebouncedClickListener(millis: Long = 400, listener: View.OnClickListener?) {
    setOnClickListener(if (listener != null) throttleClicks(listener, millis) else null)
    // Must run after setOnClickListener, which marks the view clickable even when given null.
    if (listener == null) isClickable = false
}

/**
 * Show or hide a view with a setup block.
 *
 * @param visible true to show, false to hide with View.GONE
 * @param setup setup block to run when showing
 */
inline fun View.showOrHide(visible: Boolean, setup: View.() -> Unit) {
    if (visible) {
        visibility = View.VISIBLE
        // setup runs only when showing, after the view is already VISIBLE.
        setup()
    } else {
        // GONE also removes the view from layout, unlike INVISIBLE.
        visibility = View.GONE
    }
}

/**
 * Set contentPadding for CardView.
 */
fun CardView.setContentPadding(
    left: Int = this.contentPaddingLeft,
    top: Int = this.contentPaddingTop,
    right: Int = this.contentPaddingRight,
    bottom: Int = this.contentPaddingBottom,
) {
    // Resolves to CardView's own four-argument member, which wins over this extension, so it does
    // not recurse. Omitted arguments keep the current padding.
    setContentPadding(left, top, right, bottom)
}

/**
 * Set margins for a view's LayoutParams.
 * Only works when the view's LayoutParams is a ViewGroup.MarginLayoutParams.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    // The hard cast throws when layoutParams is not MarginLayoutParams, even though the defaults
    // fall back to 0. Reassigning layoutParams requests a new layout so the margins apply.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
    }
}

/**
 * Helper extension for AttributeSet attribute reading with automatic cleanup.
 * Use within custom View init blocks.
 */
inline fun <T> View.withStyledAttributes(
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.() -> T
): T {
    val typedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    return try {
        typedArray.block()
    } finally {
        // Recycled in finally so the array goes back even if block throws. block must not return
        // or keep the TypedArray.
        typedArray.recycle()
    }
}
