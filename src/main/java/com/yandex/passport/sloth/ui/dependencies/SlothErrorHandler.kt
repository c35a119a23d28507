package com.yandex.passport.sloth.ui.dependencies

/**
 * Gets the session's errors that the web screen shows (a page that failed to load ...).
 */
fun interface SlothErrorHandler {
    fun onError(error: Exception)
}
