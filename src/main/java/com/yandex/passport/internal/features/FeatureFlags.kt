/*
 * Every getter builds a BooleanFlag keyed "reporting_" plus its group, defaulting to true, and
 * asks FlagsManager to resolve it. Nothing is cached, so a changed experiment shows on the next
 * read. Properties and functions work the same way and differ only in how callers write them.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagsManager

/**
 * Reporting toggles. Each group of reports is an experiment flag "reporting_<group>" (on unless an
 * experiment or override turns it off), read anew on every check; [isEnabled] switches all event
 * reporting. Named as the reporters read them.
 */
class FeatureFlags(private val flagsManager: FlagsManager) : FeatureFlag {

    /**
     * Makes a new flag object on each call: reporting("keys") resolves
     * BooleanFlag("reporting_keys", true).
     */
    private fun reporting(group: String): Boolean = flagsManager.resolveFlag(BooleanFlag("reporting_$group", true))

    /**
     * Only the FeatureFlag switch; the group getters below don't consult it, so a group can read
     * true while this reads false.
     */
    override val isEnabled: Boolean get() = reporting("events")

    val isKeysEnabled: Boolean get() = reporting("keys")
    val isLastEventsEnabled: Boolean get() = reporting("last_events")
    val isLoginResultEnabled: Boolean get() = reporting("login_result")
    val isMasterTokenEnabled: Boolean get() = reporting("master_token")
    val isUpgraderReportEnabled: Boolean get() = reporting("upgrader")
    val isAnnouncementReportEnabled: Boolean get() = reporting("announcement")
    val isUidEnabled: Boolean get() = reporting("uid")
    val isPhonishUpgradeReportEnabled: Boolean get() = reporting("phonish_upgrade")
    /**
     * Reads "push_subscription", a different flag from isPushReportingEnabled, which reads "push".
     */
    val isPushReportEnabled: Boolean get() = reporting("push_subscription")
    val isManagingPlusDevicesEnabled: Boolean get() = reporting("managing_plus_devices")

    fun isSourceEnabled(): Boolean = reporting("source")
    fun isAccountsStateEnabled(): Boolean = reporting("accounts_state")
    fun isWebAmReportingEnabled(): Boolean = reporting("web_am")
    fun isLanguageEnabled(): Boolean = reporting("language")
    fun isAuthReportingEnabled(): Boolean = reporting("auth")
    fun isResultReportingEnabled(): Boolean = reporting("result")
    /**
     * Group "login" is separate from "login_result", which isLoginResultEnabled reads.
     */
    fun isLoginEnabled(): Boolean = reporting("login")
    fun isUserActionEnabled(): Boolean = reporting("user_action")
    fun isAnalyticsReportingEnabled(): Boolean = reporting("analytics")
    fun isExternalAnalyticsReportingEnabled(): Boolean = reporting("external_analytics")
    /**
     * Group "uid_error" is separate from "uid", which isUidEnabled reads.
     */
    fun isUidErrorEnabled(): Boolean = reporting("uid_error")
    fun isSendAuthToTrackReportingEnabled(): Boolean = reporting("send_auth_to_track")
    fun isWarmUpWebViewReportingEnabled(): Boolean = reporting("warm_up_web_view")
    fun isPushReportingEnabled(): Boolean = reporting("push")
    fun isClientSessionReportingEnabled(): Boolean = reporting("client_session")
    fun isModeReportingEnabled(): Boolean = reporting("mode")
    fun isSessionReportingEnabled(): Boolean = reporting("session")
    fun isSlothReportingEnabled(): Boolean = reporting("sloth")
}
