/*
 * A one-item list returns that item; any other size, empty included, becomes a composite.
 */
package app.shader

fun List<GradientDrawableBase>.toDrawable(): GradientDrawableBase {
    return if (size == 1) {
        get(0)
    } else {
        CompositeDrawable(this)
    }
}
