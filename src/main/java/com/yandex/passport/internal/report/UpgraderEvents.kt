/*
 * Names the account upgrade's events as a two-level tree under "upgrader": four groups (flow,
 * param, outcome, error), each an EventPath under the root, hold the leaf events.
 */
package com.yandex.passport.internal.report

/** The account upgrade: its flow, what it was asked with, its outcome and errors. */
object UpgraderEvents : EventPath(value = "upgrader") {

    object UpgradeFlowEvents : EventPath(UpgraderEvents, "flow") {
        object UpgradeStarted : EventPath(UpgradeFlowEvents, "started")
        object UpgradeCompleted : EventPath(UpgradeFlowEvents, "completed")
        object UpgradeResult : EventPath(UpgradeFlowEvents, "result")
    }

    object UpgradeParamEvents : EventPath(UpgraderEvents, "param") {
        object UpgradeTypeReported : EventPath(UpgradeParamEvents, "type")
        object UpgradeSourceReported : EventPath(UpgradeParamEvents, "source")
    }

    object UpgradeOutcomeEvents : EventPath(UpgraderEvents, "outcome") {
        object UpgradeSucceeded : EventPath(UpgradeOutcomeEvents, "succeeded")
        object UpgradeFailedOutcome : EventPath(UpgradeOutcomeEvents, "failed")
    }

    object UpgradeErrorEvents : EventPath(UpgraderEvents, "error") {
        /**
         * The segment "error" is used twice, for the group and for its leaf, so this event's
         * segments read upgrader, error, error.
         */
        object UpgradeError : EventPath(UpgradeErrorEvents, "error")
    }
}
