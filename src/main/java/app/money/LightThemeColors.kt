/*
 * Supplies the light style resource from BoolIds to the theming layer.
 */
package app.money

import app.res.BoolIds
import theming.StyleProvider

internal class LightThemeColors: StyleProvider {

    override val styleRes = BoolIds.light
}
