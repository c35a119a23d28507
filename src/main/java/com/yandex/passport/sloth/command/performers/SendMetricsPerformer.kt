/*
 * Forwards a metrics command from the page to the session's shared reporter and then answers the
 * page with success.
 */
package com.yandex.passport.sloth.command.performers

import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.JsResult
import com.yandex.passport.sloth.command.SuccessResult
import com.yandex.passport.sloth.command.data.SendMetricsData

/**
 * Passes the page's metrics event to the host's reporter as a named event.
 */
internal class SendMetricsPerformer(private val reporter: SlothReporter) : CommandPerformer<SendMetricsData, SuccessResult> {
    /**
     * The reply does not depend on what the reporter does with the event.
     */
    override suspend fun perform(input: SendMetricsData): CommandResult<CommandErrorType, JsResult> {
        // When the page sends no params, the map is empty, because SendMetricsData defaults it to
        // emptyMap().
        reporter.reportNamedEvent(input.event, input.params)
        // The page gets SuccessResult once the report call returns.
        return CommandResult.Success(SuccessResult)
    }
}
