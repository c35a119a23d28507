/*
 * Builds a multi-line text listing a fragment's added, detached, hidden, in-layout, removing,
 * resumed, state-saved and visible flags as "name = value," lines, with the shared indentation
 * trimmed.
 */
package com.yandex.passport.internal.ui.util

import androidx.fragment.app.Fragment

object FragmentStateLogger {

    @JvmStatic
    fun Fragment.describeState(): String {
        return """
        isAdded = ${isAdded},
        isDetached = ${isDetached},
        isHidden = ${isHidden},
        isInLayout = ${isInLayout},
        isRemoving = ${isRemoving},
        isResumed = ${isResumed},
        isStateSaved = ${isStateSaved},
        isVisible = ${isVisible},
    """.trimIndent()
    }
}
