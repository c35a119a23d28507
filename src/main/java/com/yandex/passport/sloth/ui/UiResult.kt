package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.SlothResult

/**
 * What the UI reports back to the session.
 */
sealed class UiResult {
    /** The session is over with [result] for the host. */
    data class Finished(val result: SlothResult) : UiResult()

    /** The page could not be shown. */
    data class Failed(val error: Exception) : UiResult()
}
