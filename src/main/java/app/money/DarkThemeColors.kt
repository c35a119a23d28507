package app.money

import app.res.BoolIds

internal class DarkThemeColors: ThemeColors {

    /**
     * Fixed dark resource; ThemeMode.DARK creates a new instance per call.
     */
    override val colorRes = BoolIds.dark
}
