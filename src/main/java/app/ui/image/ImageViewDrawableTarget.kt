/*
 * Adapts an ImageView as a drawable target that reads and sets the view's image drawable.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageViewDrawableTarget(
    override val view: ImageView
) : DrawableTarget() {
    override fun setDrawable(drawable: Drawable?) {
        with(view) {
            setImageDrawable(drawable)
        }
    }

    override fun getDrawable(): Drawable? {
        return view.drawable
    }

    /**
     * Equality and hash follow the wrapped view, so two targets over the same ImageView count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewDrawableTarget && view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
