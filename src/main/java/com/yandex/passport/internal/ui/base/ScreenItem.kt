package com.yandex.passport.internal.ui.base

import androidx.fragment.app.Fragment

/**
 * A screen the sign-in host is asked to show: [factory] builds it when the host takes the item,
 * under [tag]; [visibleOnly] asks for it only while the host is visible.
 */
class ScreenItem(
    val factory: () -> Fragment,
    val tag: String,
    val visibleOnly: Boolean,
    val type: Type = Type.SCREEN,
) {
    enum class Type { SCREEN, DIALOG }
}
