// Stand-in for the slab UI DSL toolkit's dsl.ParentContainer (not served by the registries):
// a DSL scope that takes the views built in it as children.
package dsl

import android.view.View

interface ParentContainer {
    fun addToParent(view: View)
}
