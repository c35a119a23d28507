// Stands in for the slab toolkit's screens: a screen is one view, which a container shows in place of the one before.
package slab

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** One screen of a ui: the view it shows. */
interface Screen {
    val view: View
}

/** The screen that shows [view]. */
fun toScreen(view: View): Screen = object : Screen {
    override val view = view
}

/** Shows one screen at a time: showing a screen puts its view in place of the one shown before. */
class ScreenContainer(context: Context) : FrameLayout(context) {

    fun show(screen: Screen) {
        if (screen.view.parent === this) return
        (screen.view.parent as? android.view.ViewGroup)?.removeView(screen.view)
        removeAllViews()
        addView(screen.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
