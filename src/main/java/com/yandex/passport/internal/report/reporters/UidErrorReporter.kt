/*
 * Reports delayed account events: recovery success, failed restore, per-UID update and save
 * errors, and save success. A UID given as a Uid goes through SerializedUidReportParam, and one
 * given as a String goes through UidReportParam.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.DelayedAccount
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidReportParam

internal class UidErrorReporter(eventReporter: EventReporter, private val feature: FeatureFlags) : BaseReporter(eventReporter) {

    /**
     * Read from FeatureFlags on every access.
     */
    override val isEnabled: Boolean get() = feature.isUidErrorEnabled()

    fun reportUidCount(uid: Uid, count: Int) {
        // Only a positive count sends the success event, and the count itself is not sent. For
        // example, 0 sends nothing and 2 sends one event with just the UID.
        if (count > 0) {
            report(DelayedAccount.OnSuccessRecover.INSTANCE, SerializedUidReportParam(uid))
        }
    }

    fun reportFailure(th: Throwable) {
        report(DelayedAccount.OnFailedRestoreAccounts.INSTANCE, ThrowableReportParam(th))
    }

    fun reportUidError(uid: String, th: Throwable) {
        report(DelayedAccount.OnUpdateError.INSTANCE, UidReportParam(uid), ThrowableReportParam(th))
    }

    fun reportErrorForUid(uid: Uid, th: Throwable) {
        report(DelayedAccount.OnSaveError.INSTANCE, SerializedUidReportParam(uid), ThrowableReportParam(th))
    }

    fun reportUid(uid: Uid) {
        report(DelayedAccount.OnSaveSuccess.INSTANCE, SerializedUidReportParam(uid))
    }

}
