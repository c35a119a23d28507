/*
 * Turns a registration result command into a host event and, on success, a report event, then
 * acknowledges the command. The outcome goes to the host before any reporting, and the reply is
 * success whatever the outcome.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.RegistrationTypeProvider
import com.yandex.passport.sloth.SlothReportEvent
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.RegistrationResultData
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.command.JsResult

class RegistrationResultPerformer(
    private val params: SlothParams,
    private val eventSender: EventSender,
    private val reporter: SlothReporter,
    private val registrationTypeProvider: RegistrationTypeProvider,
) : CommandPerformer<RegistrationResultData, SuccessResult> {

    override suspend fun perform(input: RegistrationResultData): CommandResult<CommandErrorType, JsResult> {
        // Only the exact string "ok" counts as success; "OK" or any other value is treated as a
        // failed registration.
        val success = input.result == "ok"
        eventSender.send(HostEvent.RegistrationResultEvent(success = success))
        if (success) {
            val screen = params.screen

            // Reporting happens only for successful registrations, pairing the screen type with
            // the registration type the provider derives from the same screen.
            reporter.reportEvent(
                SlothReportEvent.RegistrationReportEvent(
                    type = screen.type,
                    registrationType = registrationTypeProvider.provide(screen),
                )
            )
        }
        return CommandResult.Success(SuccessResult)
    }
}
