package app.assets

import android.content.res.Resources
import util.ThemeAttributes

/** The theme's boolean attribute [attr] (e.g. isLightTheme, which the screens' cards read), or [defaultValue] when unset. */
fun Resources.Theme.resolveBoolean(attr: Int, defaultValue: Boolean): Boolean =
	ThemeAttributes.getBoolean(this, attr, defaultValue)
