// Stand-in for the slab UI DSL toolkit's ui.BaseBottomSheet (not served by the registries): a bottom
// sheet's ui, whose root view is built once, in a view scope of the sheet's context.
package ui

import android.content.Context
import android.view.View

abstract class BaseBottomSheet<V : View>(val ctx: Context) {

    /** The sheet's root view, built on first use. */
    val root: V by lazy { ViewScope(ctx).createView().also { it.initRoot() } }

    abstract fun ViewScope.createView(): V

    /** Sets up the root once it is built. */
    open fun V.initRoot() {}
}
