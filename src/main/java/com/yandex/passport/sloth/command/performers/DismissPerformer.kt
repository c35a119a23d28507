/*
 * Answers a dismiss command by returning the dismiss result as success, with no input and no side
 * effects.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.DismissResult
import com.yandex.passport.sloth.command.JsResult

internal class DismissPerformer : CommandPerformer<Unit, DismissResult> {
    override suspend fun perform(input: Unit): CommandResult<CommandErrorType, JsResult> {
        // Success comes back on every call, so this performer never yields a CommandErrorType.
        return CommandResult.Success(DismissResult)
    }
}
