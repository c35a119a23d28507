/*
 * Wraps one integer as a Theme: resolveStyle ignores the context and returns one lazily created
 * StyleProvider whose styleRes is that integer.
 */
package payment.sdk

import android.content.Context
import app.money.Theme
import theming.StyleProvider

internal open class ContextSettingsProvider(
    private val sdkVersion: Int
) : Theme {

    override fun resolveStyle(context: Context): StyleProvider = settings

    private val settings: StyleProvider by lazy { ContextSettings(this) }
    private class ContextSettings(provider: ContextSettingsProvider) : StyleProvider {
        override val styleRes: Int = provider.sdkVersion
    }
}
