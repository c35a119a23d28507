// Stand-in for the slab UI DSL toolkit's layouts.LayoutBuilder (not served by the registries): the
// DSL scope of a layout, adding the views built in it to the layout it is attached to.
package layouts

import android.view.ViewGroup
import dsl.ContextHolder
import dsl.ParentContainer

interface LayoutBuilder<LP : ViewGroup.LayoutParams> : ContextHolder, ParentContainer {
    fun attachTo(viewGroup: ViewGroup)
}
