/*
 * Passes a custom event named by the page, together with its data, to the host and replies with
 * success.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.CustomEvent
import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.SendEventData
import com.yandex.passport.sloth.command.JsResult

internal class SendEventPerformer(private val eventSender: EventSender) : CommandPerformer<SendEventData, SuccessResult> {
    override suspend fun perform(input: SendEventData): CommandResult<CommandErrorType, JsResult> {
        // Name and data go from the input straight into the event without checks, so whatever the
        // page supplies reaches the host.
        eventSender.send(CustomEvent(input.name, input.data))
        return CommandResult.Success(SuccessResult)
    }
}
