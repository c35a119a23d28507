package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.ReadyEvent
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import util.Either

internal class ReportReadyPerformer(private val eventSender: EventSender): CommandPerformer<Unit, SuccessResult> {
    override suspend fun perform(input: Unit): Either<CommandResult, CommandError> {
        // Ready is signalled as an event before success is returned; if send throws, no result is
        // produced.
        eventSender.send(ReadyEvent)
        return Either.of(SuccessResult)
    }
}
