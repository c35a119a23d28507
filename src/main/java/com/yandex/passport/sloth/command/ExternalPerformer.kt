package com.yandex.passport.sloth.command

import com.yandex.passport.sloth.data.SlothParams

/**
 * A performer the host supplies for methods the session does not serve itself (see
 * SlothPerformConfiguration); it gets the session's params along with the command data.
 */
interface ExternalPerformer {
    suspend fun perform(params: SlothParams, data: Any?): CommandResult<CommandErrorType, JsResult>
}
