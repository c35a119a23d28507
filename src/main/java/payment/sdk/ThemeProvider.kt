package payment.sdk

import theme.Theme

/**
 * Turns the pay core's theme (light, dark, auto) into the kit's theme for its screens.
 */
interface ThemeProvider {
    fun resolve(theme: Theme): app.money.Theme
}
