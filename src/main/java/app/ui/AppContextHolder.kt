/*
 * Holds a weakly referenced context and returns the fixed fallback context before any is set or
 * once the referenced one is collected.
 */
package app.ui

import android.content.Context
import java.lang.ref.Reference
import java.lang.ref.WeakReference

internal class AppContextHolder(private val fallbackAppContext: Context) {

    private var contextRef: Reference<Context> = WeakReference<Context>(null)

    fun getContext(): Context = contextRef.get() ?: fallbackAppContext

    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }
}
