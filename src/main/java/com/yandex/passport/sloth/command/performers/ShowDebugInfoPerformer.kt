/*
 * Turns the page's request to show debug information into a host event. The command has no
 * payload, so its input is Unit.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.JsResult
import com.yandex.passport.sloth.command.SuccessResult

/**
 * Asks the host to show its debug information.
 */
internal class ShowDebugInfoPerformer(private val eventSender: EventSender) : CommandPerformer<Unit, SuccessResult> {
    /**
     * The answer is success even if the host shows nothing.
     */
    override suspend fun perform(input: Unit): CommandResult<CommandErrorType, JsResult> {
        // The same object is queued on every call.
        eventSender.send(HostEvent.ShowDebugInfo)
        // The page gets SuccessResult as soon as the event is queued.
        return CommandResult.Success(SuccessResult)
    }
}
