package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup

/** Inflates the layout into this view group and attaches it (a custom view's own content). */
fun ViewGroup.inflateLayout(layoutId: Int) {
    LayoutInflater.from(context).inflate(layoutId, this, true)
}
