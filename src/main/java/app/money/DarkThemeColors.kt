/*
 * Supplies the dark style resource from BoolIds to the theming layer.
 */
package app.money

import app.res.BoolIds
import theming.StyleProvider

internal class DarkThemeColors: StyleProvider {

    override val styleRes = BoolIds.dark
}
