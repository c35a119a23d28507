// Stand-in for the slab UI DSL toolkit's ui.ViewScope (not served by the registries): the scope a
// ui builds its views in.
package ui

import android.content.Context

open class ViewScope(val ctx: Context)
