/*
 * Sends the uid of the current relogin screen to the host when there is one and acknowledges the
 * command either way.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.EventSender
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.command.JsResult

internal class ReportUidPerformer(
    private val eventSender: EventSender,
    private val params: SlothParams
) : CommandPerformer<Unit, SuccessResult> {
    override suspend fun perform(input: Unit): CommandResult<CommandErrorType, JsResult> {
        val screen = params.screen
        // Only a relogin screen carries a uid; other screens send nothing yet still succeed, so
        // the reply does not show whether a uid went out.
        if (screen is Screen.ReloginScreen) {
            eventSender.send(SlothEvent.Uid(uid = screen.uid))
        }
        return CommandResult.Success(SuccessResult)
    }

}
