package com.yandex.passport.internal.report

import org.json.JSONObject

fun EventReporter.reportParam(event: EventPath, param: ReportParam) =
    with(EventData.Builder(event)) {
        addParam(param)
        report(build())
    }

fun EventReporter.reportParams(event: EventPath, params: Iterable<ReportParam>) =
    with(EventData.Builder(event)) {
        params.forEach { addParam(it) }
        report(build())
    }

fun EventReporter.reportMap(event: EventPath, params: Map<String, Any?>) {
    // Sends params as given (maps and lists as JSON text), with no shouldReport filtering and no
    // common params added.
    reportRaw(EventData.create(event), params.mapValues { JSONObject.wrap(it.value).toString() })
}
