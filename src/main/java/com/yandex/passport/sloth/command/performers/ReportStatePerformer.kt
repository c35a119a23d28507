/*
 * Forwards a state report request to the host as SlothEvent.ReportState and replies with success;
 * the command carries no input.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.JsResult

internal class ReportStatePerformer(private val eventSender: EventSender) : CommandPerformer<Unit, SuccessResult> {
    override suspend fun perform(input: Unit): CommandResult<CommandErrorType, JsResult> {
        eventSender.send(SlothEvent.ReportState)
        // Success is returned only after the send call returns, so the event reaches the sender
        // first.
        return CommandResult.Success(SuccessResult)
    }
}
