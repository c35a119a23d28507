package com.yandex.passport.sloth.command

/**
 * The outcome of parsing or performing a JS command: a value, or an error of type [E].
 */
sealed class CommandResult<out E, out V> {
    data class Success<out V>(val value: V) : CommandResult<Nothing, V>()
    data class Failure<out E>(val error: E) : CommandResult<E, Nothing>()
}

/**
 * Why a command could not be served.
 */
enum class CommandErrorType {
    UnknownMethod,
    ParseError,
}

/**
 * A command that could not be parsed: the method name and request id it came with, so the reply
 * can be matched to the request.
 */
data class CommandError(
    val methodName: String,
    val requestId: String,
    val type: CommandErrorType,
)
