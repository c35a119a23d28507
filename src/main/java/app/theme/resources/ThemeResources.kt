package app.theme.resources

import app.currency.CurrencyBounds

/**
 * The style ids of a screen for both themes: minBound is the dark style, maxBound the light one,
 * so selectBound(isDarkTheme) picks the style in force.
 */
typealias ThemeResources = CurrencyBounds
