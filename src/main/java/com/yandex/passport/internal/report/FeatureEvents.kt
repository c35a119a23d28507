/*
 * Lists the events of a login feature's life as EventPath objects, each a single name segment
 * directly under the root "feature" path, with no deeper groups.
 */
package com.yandex.passport.internal.report

/** A login feature's life: enabling, changes, its account and track, errors. */
object FeatureEvents : EventPath(value = "feature") {
    object InitError : EventPath(FeatureEvents, "init_error")
    object Enabled : EventPath(FeatureEvents, "enabled")
    object Changed : EventPath(FeatureEvents, "changed")
    object Reset : EventPath(FeatureEvents, "reset")
    object Failure : EventPath(FeatureEvents, "failure")
    object AccountId : EventPath(FeatureEvents, "account_id")
    object Clear : EventPath(FeatureEvents, "clear")
    object Error : EventPath(FeatureEvents, "error")
    object TrackId : EventPath(FeatureEvents, "track_id")
}
