package app.money

import app.res.BoolIds

internal class LightThemeColors: ThemeColors {

    /**
     * Fixed light resource; ThemeMode.LIGHT creates a new instance per call.
     */
    override val colorRes = BoolIds.light
}
