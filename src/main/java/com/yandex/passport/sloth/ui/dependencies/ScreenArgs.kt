package com.yandex.passport.sloth.ui.dependencies

import android.view.ViewGroup

/**
 * How the web screen presents itself in its activity: in the host's [container] for the web view,
 * if any, else as the activity's content.
 */
data class ScreenArgs(val container: ViewGroup? = null)
