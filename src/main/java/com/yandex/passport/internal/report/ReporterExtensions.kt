package com.yandex.passport.internal.report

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

fun EventReporter.reportMap(event: EventPath, params: Map<String, String>) {
    // Sends params as given, with no shouldReport filtering and no common params added.
    reportRaw(EventData.create(event), params)
}
