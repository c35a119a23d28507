package com.yandex.passport.sloth.ui.dependencies

import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.UiDelegate

/**
 * The host's side of the web screen: the [session] the screen shows, the session's events the
 * screen does not handle itself ([onEvent]: what the page asks of the host), and the user's wishes
 * to leave ([wishHandler]).
 */
interface SlothBridgeProvider {
    val session: UiDelegate
    val wishHandler: WishHandler

    fun onEvent(event: SlothEvent)
}
