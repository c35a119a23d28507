/*
 * Hands a social sign-in that the page starts over to the host, carrying the page's configuration
 * for it.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.JsResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.SocialAuthData

/**
 * Hands the social sign-in to the host, which runs it outside the page.
 */
internal class SocialAuthPerformer(private val eventSender: EventSender) : CommandPerformer<SocialAuthData, SuccessResult> {
    /**
     * Success here only means the sign-in was handed over; its outcome reaches the host, not this
     * reply.
     */
    override suspend fun perform(input: SocialAuthData): CommandResult<CommandErrorType, JsResult> {
        // The configuration is passed on as it came, and HostEvent.SocialAuth accepts null for it.
        eventSender.send(HostEvent.SocialAuth(input.socialConfiguration))
        // The page gets SuccessResult as soon as the event is queued.
        return CommandResult.Success(SuccessResult)
    }
}
