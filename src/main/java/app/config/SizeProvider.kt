/*
 * Supplies a style resource picked from the context's dark-theme state. Each resolveStyle call
 * creates a holder that makes this choice once, when it is built.
 */
package app.config

import android.content.Context
import app.money.Theme
import app.ui.util.isDarkTheme
import theming.StyleProvider

class SizeProvider(
    private val compactSize: Int,
    private val wideSize: Int,
) : Theme {

    override fun resolveStyle(context: Context): StyleProvider = SizeHolder(context, this)

    class SizeHolder(context: Context, provider: SizeProvider) : StyleProvider {
        // Dark theme gives wideSize and any other state gives compactSize; the value is fixed at
        // construction.
        override val styleRes: Int = if (context.isDarkTheme()) {
            provider.wideSize
        } else {
            provider.compactSize
        }
    }
}
