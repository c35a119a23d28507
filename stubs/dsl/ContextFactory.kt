// Stand-in for the slab UI DSL toolkit's dsl.ContextFactory (not served by the registries):
// the context a view is built with, themed when a theme is given.
package dsl

import android.content.Context
import android.view.ContextThemeWrapper

object ContextFactory {
    /** A theme of 0 keeps the context as it is. */
    fun createContext(ctx: Context, theme: Int): Context =
        if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)

    fun create(ctx: Context, theme: Int): Context = createContext(ctx, theme)

    fun wrap(ctx: Context, theme: Int): Context = createContext(ctx, theme)
}
