package app.strings

import android.content.Context

/**
 * Gives the pay UI its texts by string id (the host may set its own; else ContextStringProvider).
 */
interface EventDispatcher {

    fun getString(context: Context, id: Int): String

    fun format(context: Context, id: Int, vararg args: Any): String
}
