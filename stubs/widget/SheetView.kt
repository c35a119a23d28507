// Stand-in for the slab UI DSL toolkit's widget.SheetView (not served by the registries): the frame
// a bottom sheet's content sits in.
package widget

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import dsl.LayoutBuilder
import dsl.LayoutHost

class SheetView(context: Context, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, null, defStyleAttr, defStyleRes), LayoutHost, LayoutBuilder {

    val ctx: Context get() = context

    override fun addChild(view: android.view.View) = addView(view)

    override fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams = LayoutParams(width, height)
}
