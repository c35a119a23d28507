package com.yandex.passport.internal.report

/** Sign-in analytics: how a backend track went, and what a host's analytics values came with. */
object AnalyticsEvent : EventPath(value = "analytics") {

    object TrackResult : EventPath(AnalyticsEvent, "track_result") {
        object Started : EventPath(TrackResult, "started")
        object Error : EventPath(TrackResult, "error")
        object Success : EventPath(TrackResult, "success")
    }

    object WithLocation : EventPath(AnalyticsEvent, "with_location") {
        object ErrorReported : EventPath(WithLocation, "error")
        object TrackReported : EventPath(WithLocation, "track")
        object UidReported : EventPath(WithLocation, "uid")
    }
}
