package app.slab

import android.view.View
import app.argument.Argument
import app.ui.SlabUi

abstract class AbstractSlabUi<V : View> : SlabUi {
    abstract val slab: Argument

    // The slab's view is obtained once, on first access.
    private val rootView by lazy {
        // V is erased, so a view of the wrong type fails only where it is used as V.
        @Suppress("UNCHECKED_CAST")
        slab.obtainView() as V
    }

    override val root: View
        get() = rootView
}
