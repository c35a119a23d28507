package app.ui.image

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A view that an image loader puts a loaded drawable into.
 */
abstract class DrawableTarget {

    abstract val view: View

    abstract fun setDrawable(drawable: Drawable?)

    abstract fun getDrawable(): Drawable?
}
