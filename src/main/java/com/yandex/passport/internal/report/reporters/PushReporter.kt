/*
 * Reports push errors, received pushes by source, and dumps of push events, and is enabled by the
 * push reporting flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.PushEvents
import com.yandex.passport.internal.report.SourceParam
import com.yandex.passport.internal.report.ThrowableReportParam

class PushReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() {
        return feature.isPushReportingEnabled()
    }

    fun reportError(throwable: Throwable) {
        reportWithParams(PushEvents.Error, ThrowableReportParam(throwable))
    }

    /**
     * The two fixed keys are put in first and the tags are added with map plus, so a tag named
     * last_events or all_events replaces the fixed value.
     */
    fun reportEvents(lastEvents: Map<String, Any>, allEvents: List<Any>, tags: Map<String, Any>) {
        reportWithMap(
            PushEvents.Events,
            mapOf(
                "last_events" to lastEvents,
                "all_events" to allEvents
            ) + tags
        )
    }

    fun reportPush(source2Fa: PushSource) {
        reportWithParams(PushEvents.Push, SourceParam(source2Fa))
    }

    /**
     * The source enum value is wrapped as it is in the source parameter.
     */
    enum class PushSource {
        DataPush, NotificationPush
    }

}
