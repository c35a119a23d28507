package util

import android.view.View
import android.view.ViewGroup

/** Puts [view] into [parent], taking it from the parent it has, if another. */
fun attachView(view: View, parent: ViewGroup) {
    if (view.parent === parent) return
    (view.parent as? ViewGroup)?.removeView(view)
    parent.addView(view)
}
