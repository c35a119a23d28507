package theme

import kotlinx.coroutines.flow.StateFlow

/**
 * The host's current theme and its changes.
 */
typealias ThemeFlow = StateFlow<Theme>
