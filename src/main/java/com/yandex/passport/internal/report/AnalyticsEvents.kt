package com.yandex.passport.internal.report

/** Analytics values a host hands over, reported with what they belong to. */
object AnalyticsEvents : EventPath(value = "external_analytics") {
    object WithUid : EventPath(AnalyticsEvents, "uid")
    object WithTrack : EventPath(AnalyticsEvents, "track")
    object WithError : EventPath(AnalyticsEvents, "error")
}
