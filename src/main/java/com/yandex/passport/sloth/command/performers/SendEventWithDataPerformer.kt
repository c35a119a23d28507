/*
 * Forwards an event with name, data and extra fields to the host as a HostEvent.EventWithData,
 * then acknowledges the command with success.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.EventWithDataData
import com.yandex.passport.sloth.command.JsResult

internal class SendEventWithDataPerformer(private val eventSender: EventSender) : CommandPerformer<EventWithDataData, SuccessResult> {
    override suspend fun perform(input: EventWithDataData): CommandResult<CommandErrorType, JsResult> {
        // The three fields are passed by position as name, data, extra, so this order must match
        // the EventWithData constructor.
        eventSender.send(HostEvent.EventWithData(input.name, input.data, input.extra))
        return CommandResult.Success(SuccessResult)
    }
}
