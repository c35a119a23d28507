/*
 * Names the events of a client's session with the SDK as a tree of EventPath objects: each nested
 * object passes its parent object and one name segment, so Session.Started sits under Session,
 * which sits under the root "client_session".
 */
package com.yandex.passport.internal.report

/** A client's session with the SDK (another app asking for an account through it). */
object ClientSessionEvent : EventPath(value = "client_session") {

    object Session : EventPath(ClientSessionEvent, "session") {
        object Started : EventPath(Session, "started")
        object Ended : EventPath(Session, "ended")
        object UidStarted : EventPath(Session, "uid_started")
    }

    object Stage : EventPath(ClientSessionEvent, "stage") {
        object Reached : EventPath(Stage, "reached")
        object Retried : EventPath(Stage, "retried")
        object Failed : EventPath(Stage, "failed")
    }

    /**
     * These four events hang straight off the root, with no group between.
     */
    object ClientInfo : EventPath(ClientSessionEvent, "client_info")
    object UidEvent : EventPath(ClientSessionEvent, "uid_event")
    object UidFinished : EventPath(ClientSessionEvent, "uid_finished")
    object Events : EventPath(ClientSessionEvent, "events")
}
