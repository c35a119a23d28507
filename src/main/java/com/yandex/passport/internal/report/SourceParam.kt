package com.yandex.passport.internal.report

import com.yandex.passport.internal.report.reporters.PushReporter

/**
 * Where a push came from, by its source's name.
 */
internal class SourceParam(source: PushReporter.PushSource) : ReportParam {
    override val name: String = "source"
    override val value: String = source.name
}
