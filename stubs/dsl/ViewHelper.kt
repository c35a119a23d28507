// Stand-in for the slab UI DSL toolkit's dsl.ViewHelper and dsl.BackgroundSetter (not served by the
// registries): a view's background.
package dsl

import android.view.View

object ViewHelper {
    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)
}

object BackgroundSetter {
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)
}
