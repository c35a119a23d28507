package com.yandex.passport.sloth

import com.yandex.passport.sloth.command.JsCommand
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Carries the session's events to the host. Events sent before the host collects [events] are
 * kept until it does, and each event is delivered once; errors and results likewise. The commands
 * the page sends are shared with whoever collects them at the time.
 */
class EventSender {
    private val channel = Channel<SlothEvent>(Channel.UNLIMITED)
    private val errorChannel = Channel<Exception>(Channel.UNLIMITED)
    private val resultChannel = Channel<SlothResult>(Channel.UNLIMITED)
    private val requests = MutableSharedFlow<SlothRequest>(extraBufferCapacity = Channel.UNLIMITED)

    val events: Flow<SlothEvent> = channel.receiveAsFlow()

    suspend fun send(event: SlothEvent) {
        channel.send(event)
    }

    fun errors(): Flow<Exception> = errorChannel.receiveAsFlow()

    suspend fun sendError(error: Exception) {
        errorChannel.send(error)
    }

    /** The results the session hands back to the host. */
    fun eventsFlow(): Flow<SlothResult> = resultChannel.receiveAsFlow()

    suspend fun sendResult(result: SlothResult) {
        resultChannel.send(result)
    }

    /** The commands the page sends, as they come. */
    fun eventsSharedFlow(): SharedFlow<SlothRequest> = requests.asSharedFlow()

    suspend fun sendRequest(command: JsCommand<*>) {
        requests.emit(command)
    }
}
