package com.yandex.passport.internal.sloth.performers.usermenu

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Carries the user menu page's choices from its performer to the open menu screen. Choices sent
 * while no menu screen collects [events] are dropped: they belong to a screen that is gone.
 */
class UserMenuEventSender {
    private val flow = MutableSharedFlow<UserMenuEvent>(extraBufferCapacity = Channel.UNLIMITED)

    val events: Flow<UserMenuEvent> get() = flow

    suspend fun send(event: UserMenuEvent) {
        flow.emit(event)
    }
}
