// Stand-in for the slab UI DSL toolkit's dsl.ContextHolder (com.lightside slab, not served by the
// registries): a DSL scope that views are built in.
package dsl

import android.content.Context

interface ContextHolder {
    val ctx: Context
}
