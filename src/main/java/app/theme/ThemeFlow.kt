package app.theme

import kotlinx.coroutines.flow.StateFlow
import theme.Theme

/**
 * The theme the pay screens follow: callers read its value (a theme.Theme) and the bridge hands in
 * PlusThemeProvider.stateFlowPlusTheme.
 */
typealias ThemeFlow = StateFlow<Theme>
