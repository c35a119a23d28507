/*
 * Maps a requested Theme to a kit theme: LIGHT uses primaryValue, DARK uses secondaryValue, and
 * AUTO uses a SizeProvider holding both values.
 */
package payment.sdk

import app.config.SizeProvider
import app.money.Theme as KitTheme
import theme.Theme

internal abstract class ThemedProviderBase(
    private val primaryValue: Int,
    private val secondaryValue: Int
) : ThemeProvider {

    override fun resolve(theme: Theme): KitTheme {
        return when (theme) {
            Theme.LIGHT -> lightProvider
            Theme.DARK -> darkProvider
            Theme.AUTO -> autoProvider
        }
    }

    /**
     * Each provider is created once on first request, so repeated resolve calls for the same theme
     * return the same instance.
     */
    private val lightProvider: ContextSettingsProvider by lazy { ContextSettingsProvider(primaryValue) }
    private val darkProvider: ContextSettingsProvider by lazy { ContextSettingsProvider(secondaryValue) }
    private val autoProvider: SizeProvider by lazy { SizeProvider(primaryValue, secondaryValue) }
}
