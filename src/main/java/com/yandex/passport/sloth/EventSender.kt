package com.yandex.passport.sloth

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Carries the session's events to the host. Events sent before the host collects [events] are
 * kept until it does, and each event is delivered once.
 */
class EventSender {
    private val channel = Channel<SlothEvent>(Channel.UNLIMITED)

    val events: Flow<SlothEvent> = channel.receiveAsFlow()

    suspend fun send(event: SlothEvent) {
        channel.send(event)
    }
}
