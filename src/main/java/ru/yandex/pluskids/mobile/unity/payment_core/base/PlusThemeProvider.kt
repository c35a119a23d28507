/*
 * Exposes the stored application theme as a StateFlow of Theme by mapping each preference change
 * to its Theme value. The flow begins collecting on the main scope at its first subscriber and
 * starts out holding the theme read when this provider is built.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import theme.Theme

/**
 * Provides the currently set theme of the application in the form of stateflow.
 */
class PlusThemeProvider {

    private val coroutineScope = MainScope()

    val stateFlowPlusTheme: StateFlow<Theme> =
        Preferences
            .observePref(Preferences::applicationTheme)
            .map { flowTheme -> getTheme(flowTheme) }
            .stateIn(
                scope = coroutineScope,
                started = SharingStarted.Lazily,
                getTheme(Preferences.applicationTheme)
            )

    /**
     * The mapping is exhaustive, so adding an AppTheme value needs a new branch here; SYSTEM maps
     * to AUTO.
     */
    private fun getTheme(flowTheme: Preferences.AppTheme): Theme {
        return when (flowTheme) {
            Preferences.AppTheme.SYSTEM -> Theme.AUTO
            Preferences.AppTheme.LIGHT -> Theme.LIGHT
            Preferences.AppTheme.DARK -> Theme.DARK
        }
    }
}
