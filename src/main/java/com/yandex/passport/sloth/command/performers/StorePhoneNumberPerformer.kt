/*
 * Passes a phone number from the page to the host as an event and answers the page with success.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.JsResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.StorePhoneNumberData

/**
 * Passes the number to the host unchanged; the host keeps it.
 */
internal class StorePhoneNumberPerformer(private val eventSender: EventSender) : CommandPerformer<StorePhoneNumberData, SuccessResult> {
    /**
     * Nothing about the number is checked or changed on the way to the host.
     */
    override suspend fun perform(input: StorePhoneNumberData): CommandResult<CommandErrorType, JsResult> {
        // The number is taken from the payload's phoneNumber and placed in the event's number
        // field.
        eventSender.send(HostEvent.StorePhoneNumber(input.phoneNumber))
        // The page gets SuccessResult once the event is queued, before the host has stored
        // anything.
        return CommandResult.Success(SuccessResult)
    }
}
