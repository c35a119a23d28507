// Stand-in for the slab UI DSL toolkit's coordinator.SlabCoordinatorLayout and CoordinatorParams
// (not served by the registries): the DSL's CoordinatorLayout, whose children get its own layout
// params.
package coordinator

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import dsl.LayoutBuilder

class SlabCoordinatorLayout(context: Context, defStyleAttr: Int, @Suppress("UNUSED_PARAMETER") defStyleRes: Int) :
    CoordinatorLayout(context, null, defStyleAttr), LayoutBuilder {

    override fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams = LayoutParams(width, height)

    /** Adds [view] as a child once [init] has set it up (its layout params among others). */
    fun attachContent(view: View, init: View.() -> Unit) {
        view.init()
        addView(view)
    }
}

object CoordinatorParams {
    fun applyHorizontalMargin(params: CoordinatorLayout.LayoutParams, margin: Int) {
        params.marginStart = margin
        params.marginEnd = margin
    }
}
