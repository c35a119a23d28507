package com.yandex.passport.sloth.command

/**
 * Performs one JS command on its decoded data.
 */
interface JsCommandPerformer<D> {
    suspend fun perform(input: D): CommandResult<CommandErrorType, JsResult>
}

/**
 * A performer whose successful reply is an [R].
 */
interface CommandPerformer<D, R : JsResult> : JsCommandPerformer<D>
