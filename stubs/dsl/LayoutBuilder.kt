// Stand-in for the slab UI DSL toolkit's dsl.LayoutBuilder (not served by the registries): a layout
// that makes the layout params of its own kind for a child.
package dsl

import android.view.ViewGroup

interface LayoutBuilder {
    fun createLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams
}
