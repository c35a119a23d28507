package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.DismissResult
import util.Either

/**
 * No side effects here; always succeeds with DismissResult, leaving the dismissal to whoever
 * handles that result.
 */
internal class DismissPerformer : CommandPerformer<Unit, DismissResult> {
    override suspend fun perform(input: Unit): Either<CommandResult, CommandError> {
        return Either.of(DismissResult)
    }
}
