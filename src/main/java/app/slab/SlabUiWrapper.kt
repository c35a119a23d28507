/*
 * Adapts a fixed SlabUi into a SlabBase, always returning it from getUi.
 */
package app.slab

import app.ui.SlabUi

open class SlabUiWrapper(private val ui: SlabUi) : SlabBase() {
    override fun getUi(): SlabUi? = ui
}
