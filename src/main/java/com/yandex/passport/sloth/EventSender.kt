package com.yandex.passport.sloth

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries the session's events to whoever collects [events]; send waits until every collector
 * has room, so no event is dropped.
 */
class EventSender {
    private val eventsFlow = MutableSharedFlow<SlothEvent>()

    val events: SharedFlow<SlothEvent> = eventsFlow.asSharedFlow()

    suspend fun send(event: SlothEvent) {
        eventsFlow.emit(event)
    }
}
