package com.yandex.passport.sloth.command

import com.yandex.passport.sloth.EventSender
import org.json.JSONObject

/**
 * Serves one message from the page: parses it into a command, has the command performed and gives
 * back the reply for the page, a JSON object with the request's id and either "data" or "error".
 */
class CommandInterpreter internal constructor(
    private val parser: JsCommandParser,
    private val dispatcher: JsCommandPerformDispatcher,
    private val eventSender: EventSender,
) {

    suspend fun interpret(message: String): String {
        val command = when (val parsed = parser.parse(message)) {
            is CommandResult.Success -> parsed.value
            is CommandResult.Failure -> return reply(parsed.error.requestId, error = parsed.error.type.name)
        }
        // Each parsed command is shown to the observers of the session's requests before it runs.
        eventSender.sendRequest(command)
        @Suppress("UNCHECKED_CAST")
        return when (val result = dispatcher.performCommand(command) as CommandResult<CommandErrorType, JsResult>) {
            is CommandResult.Success -> reply(command.requestId, data = result.value.serialize())
            is CommandResult.Failure -> reply(command.requestId, error = result.error.name)
        }
    }

    private fun reply(requestId: String, data: String? = null, error: String? = null): String =
        JSONObject().apply {
            put("requestId", requestId)
            if (data != null) put("data", JSONObject(data))
            if (error != null) put("error", error)
        }.toString()
}
