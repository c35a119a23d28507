package com.yandex.passport.internal.sloth.performers.usermenu

import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ExternalPerformer
import com.yandex.passport.sloth.command.JsResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.FinishWithItemData
import com.yandex.passport.sloth.data.SlothParams

/**
 * The user menu's "finishWithItem": the item the user chose goes to the menu screen as a
 * [UserMenuEvent]; the page is told it was taken.
 */
internal class FinishWithItemPerformer(private val sender: UserMenuEventSender) : ExternalPerformer {
    override suspend fun perform(params: SlothParams, data: Any?): CommandResult<CommandErrorType, JsResult> {
        val item = data as FinishWithItemData
        sender.send(UserMenuEvent(item.item, item.params))
        return CommandResult.Success(SuccessResult)
    }
}
