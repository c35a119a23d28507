package viewhelpers

import android.view.LayoutInflater
import android.view.ViewGroup

/** Inflates a loading view's content ([layoutId]) into the view itself. */
fun initLoadingView(view: ViewGroup, layoutId: Int) {
    LayoutInflater.from(view.context).inflate(layoutId, view, true)
}
