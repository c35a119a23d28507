/*
 * Gives every reporter one switch, isEnabled, and a set of protected helpers that check it before
 * passing an event path and its parameters to the shared EventReporter. When a subclass's
 * isEnabled is false, the helpers return without sending anything. The check sits in sendMap,
 * sendParams, sendUid and sendEmpty. sendVararg and all the report* aliases forward to one of
 * these, so they pass through the same check.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventPath
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.reportMap
import com.yandex.passport.internal.report.reportParam
import com.yandex.passport.internal.report.reportParams

abstract class BaseReporter(
    private val eventReporter: EventReporter
) {
    /**
     * This is a getter read on every send, so a subclass that returns a changing value affects the
     * very next event without a new reporter being built.
     */
    protected open val isEnabled: Boolean get() = true

    protected fun sendMap(path: EventPath, params: Map<String, Any?>) {
        if (!isEnabled) return
        eventReporter.reportMap(path, params)
    }

    protected fun sendParams(path: EventPath, params: Iterable<ReportParam>) {
        if (!isEnabled) return
        eventReporter.reportParams(path, params)
    }

    /**
     * The check happens inside sendParams. The vararg array is wrapped as a list view before it is
     * passed on.
     */
    protected fun sendVararg(path: EventPath, vararg params: ReportParam) {
        sendParams(path, params.asList())
    }

    /**
     * Sends the whole Uid through SerializedUidReportParam, not the raw number that UidReportParam
     * takes in the subclasses.
     */
    protected fun sendUid(path: EventPath, uid: Uid) {
        if (!isEnabled) return
        eventReporter.reportParam(path, SerializedUidReportParam(uid))
    }

    protected fun sendEmpty(path: EventPath) {
        if (!isEnabled) return
        // An empty list still sends the event; it just carries no parameters.
        eventReporter.reportParams(path, listOf())
    }

    // The reporters also call the helpers by these names.
    protected fun report(path: EventPath, vararg reportParams: ReportParam) = sendParams(path, reportParams.asList())

    protected fun reportWithParams(path: EventPath, vararg params: ReportParam) = sendParams(path, params.asList())

    protected fun reportWithParams(path: EventPath, params: Map<String, Any?>) = sendMap(path, params)

    protected fun reportIterable(event: EventPath, params: Iterable<ReportParam>) = sendParams(event, params)

    protected fun reportList(event: EventPath, params: List<ReportParam>) = sendParams(event, params)

    protected fun reportUid(event: EventPath, uid: Uid) = sendUid(event, uid)

    protected fun reportEmpty(event: EventPath) = sendEmpty(event)

    protected fun reportWithoutParams(path: EventPath) = sendEmpty(path)

    protected fun reportWithMap(path: EventPath, params: Map<String, Any?>) = sendMap(path, params)

    protected fun reportRaw(event: EventPath, values: Map<String, Any?>) = sendMap(event, values)
}
