// Stand-in for the slab UI DSL toolkit's dsl.LayoutHost (not served by the registries): a view
// that takes the views built in it as children (the toolkit names the same act three ways).
package dsl

import android.view.View

interface LayoutHost {
    fun addChild(view: View)

    fun attach(view: View) = addChild(view)

    fun attachView(view: View) = addChild(view)
}
