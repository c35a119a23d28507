package com.yandex.passport.sloth.url

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.data.Screen

/**
 * Starts a screen: asks the host's [urlOf] for the address of the page that shows it and tells the
 * UI to load that page.
 */
class InitialUrlProvider(
    private val eventSender: EventSender,
    private val urlOf: suspend (Screen) -> String,
) {
    suspend fun load(screen: Screen) {
        eventSender.send(SlothEvent.LoadUrl(urlOf(screen)))
    }
}
