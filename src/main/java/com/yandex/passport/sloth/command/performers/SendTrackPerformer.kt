/*
 * Hands a track value received from the page to the host as a HostEvent.TrackEvent and replies
 * with success.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.TrackData
import com.yandex.passport.sloth.command.JsResult

internal class SendTrackPerformer(private val eventSender: EventSender) : CommandPerformer<TrackData, SuccessResult> {
    override suspend fun perform(input: TrackData): CommandResult<CommandErrorType, JsResult> {
        // Only the track field of the input is read; the event is sent before the reply, so the
        // host has it once the command completes.
        eventSender.send(HostEvent.TrackEvent(input.track))
        return CommandResult.Success(SuccessResult)
    }
}
