package com.yandex.passport.sloth.ui.dependencies

import android.view.ViewGroup

/**
 * How the web screen presents itself in its activity: the activity's [title], if any, and the
 * host's [container] for the web view, if any (else the web view is the activity's content).
 */
data class ScreenArgs(val title: String? = null, val container: ViewGroup? = null)
