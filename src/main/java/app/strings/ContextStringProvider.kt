/*
 * Resolves each id through StringsResolver before reading the Android string, so callers pass
 * unresolved ids; format also applies args.
 */
package app.strings

import android.content.Context
import resolver.StringsResolver

class ContextStringProvider(
    private val stringsResolver: StringsResolver,
) : EventDispatcher {

    override fun getString(context: Context, id: Int): String {
        return context.getString(stringsResolver.resolve(id))
    }

    override fun format(context: Context, id: Int, vararg args: Any): String {
        return context.getString(stringsResolver.resolve(id), *args)
    }
}
