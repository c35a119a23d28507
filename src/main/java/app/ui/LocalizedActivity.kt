/*
 * Base activity that swaps its resources, assets and theme for a context built for a given locale,
 * night mode, theme style and scaled density. A subclass calls applyLocale to build that context.
 * Until it does, the three overrides return the activity's own values.
 */
package app.ui

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import app.richtext.selectBound
import theme.Theme
import app.theme.resources.ThemeResources
import ui.theme.isDarkTheme
import java.util.Locale

internal abstract class LocalizedActivity(private val contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

    private var localContext: Context? = null

    protected fun applyLocale(
        locale: Locale,
        theme: Theme,
        themeResources: ThemeResources,
        densityFactor: Float
    ) {
        val isDarkTheme = theme.isDarkTheme(this)
        // Night mode is set from the same dark-theme check that picks the theme style, so the two
        // stay in step.
        delegate.setLocalNightMode(
            if (isDarkTheme) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )
        val themeResId = themeResources.selectBound(isDarkTheme)

        // The activity's configuration is copied rather than changed. For example, densityDpi 320
        // with factor 1.5 gives 480, and fractions are truncated toward zero.
        val configuration = Configuration(resources.configuration).apply {
            setLocale(locale)
            densityDpi = (densityDpi * densityFactor).toInt()
        }
        // Wrapping the localized context in the chosen style means getTheme returns that style.
        localContext = ContextThemeWrapper(createConfigurationContext(configuration), themeResId)
    }

    override fun getAssets(): AssetManager = localContext?.assets ?: super.getAssets()
    override fun getResources(): Resources = localContext?.resources ?: super.getResources()
    override fun getTheme(): Resources.Theme = localContext?.theme ?: super.getTheme()
}
