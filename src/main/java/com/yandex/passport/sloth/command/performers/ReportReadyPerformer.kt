/*
 * Relays the page's ready signal to the host by sending a ReadyEvent through the event sender,
 * then acknowledges the command.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.ReadyEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.JsResult

internal class ReportReadyPerformer(private val eventSender: EventSender): CommandPerformer<Unit, SuccessResult> {
    override suspend fun perform(input: Unit): CommandResult<CommandErrorType, JsResult> {
        eventSender.send(ReadyEvent)
        // No error result is built here; the command is acknowledged once the send call returns.
        return CommandResult.Success(SuccessResult)
    }
}
