/*
 * Hands the page's SAML single sign-on over to the host as an event carrying the address where it
 * starts.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.JsResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.SamlSsoAuthData

/**
 * Hands the SAML single sign-on to the host, which opens its address outside the page.
 */
internal class SamlSsoAuthPerformer(private val eventSender: EventSender) : CommandPerformer<SamlSsoAuthData, SuccessResult> {
    /**
     * The reply to the page only tells that the hand-over happened, not that the sign-on
     * succeeded.
     */
    override suspend fun perform(input: SamlSsoAuthData): CommandResult<CommandErrorType, JsResult> {
        // The address is passed on exactly as the page sent it; the host opens it.
        eventSender.send(HostEvent.SamlSsoAuth(input.authUrl))
        // The page gets SuccessResult as soon as the event is queued.
        return CommandResult.Success(SuccessResult)
    }
}
