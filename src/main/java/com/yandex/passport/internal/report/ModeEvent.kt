/*
 * Names the account selection mode's events: Accounts groups the events about the offered account
 * list under "accounts", and the other three hang directly off the root "mode".
 */
package com.yandex.passport.internal.report

/** The account selection mode: which accounts are offered and which is taken. */
object ModeEvent : EventPath(value = "mode") {

    object Accounts : EventPath(ModeEvent, "accounts") {
        object Empty : EventPath(Accounts, "empty")
        object ModeSelected : EventPath(Accounts, "mode_selected")
        object AutologinDisabled : EventPath(Accounts, "autologin_disabled")
        object UidReported : EventPath(Accounts, "uid_reported")
    }

    object Started : EventPath(ModeEvent, "started")
    object Failed : EventPath(ModeEvent, "failed")
    object UidSelected : EventPath(ModeEvent, "uid_selected")
}
