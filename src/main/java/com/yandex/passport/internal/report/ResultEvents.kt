/*
 * Four outcome events of a track request, each a single segment directly under the root "result"
 * path.
 */
package com.yandex.passport.internal.report

/** Outcomes of a backend track request. */
object ResultEvents : EventPath(value = "result") {
    object Success : EventPath(ResultEvents, "success")
    object Failure : EventPath(ResultEvents, "failure")
    object Error : EventPath(ResultEvents, "error")
    object TrackError : EventPath(ResultEvents, "track_error")
}
