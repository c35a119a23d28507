package com.yandex.passport.sloth.ui.dependencies

/**
 * How the web screen presents itself in its activity: the activity's [title], if any.
 */
data class ScreenArgs(val title: String? = null)
