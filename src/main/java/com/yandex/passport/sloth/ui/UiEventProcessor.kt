package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.EventSender

/**
 * Passes what the UI reports on to the host: results to the session's results, failures to its
 * errors.
 */
class UiEventProcessor(private val eventSender: EventSender) {
    suspend fun process(result: UiResult) {
        when (result) {
            is UiResult.Finished -> eventSender.sendResult(result.result)
            is UiResult.Failed -> eventSender.sendError(result.error)
        }
    }
}
