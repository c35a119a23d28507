/*
 * Reports the steps of a user action use case for an account: initialization, each challenge
 * state, errors, the web URL opened and the final success flag. Every event carries the account
 * UID through SerializedUidReportParam, except reportInitialized, which hands the UID to the
 * inherited reportUid helper.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.PermissionStateParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UrlReportParam
import com.yandex.passport.internal.report.UserActionEvent
import com.yandex.passport.internal.ui.common.web.WebData
import com.yandex.passport.internal.usecase.ChallengeUseCase

internal class UserActionReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isUserActionEnabled()

    fun reportInitialized(uid: Uid) {
        reportUid(UserActionEvent.Usecase.Initialized, uid)
    }

    fun reportUsecaseState(uid: Uid, state: ChallengeUseCase.ChallengeState) {
        report(
            UserActionEvent.Usecase.State,
            SerializedUidReportParam(uid),
            PermissionStateParam(state)
        )
    }

    fun reportError(uid: Uid, th: Throwable) {
        report(
            UserActionEvent.Usecase.Error,
            SerializedUidReportParam(uid),
            ThrowableReportParam(th),
        )
    }

    fun reportWebUrl(uid: Uid, webData: WebData?) {
        val url = webData?.url ?: UrlUtils.from("error://")
        report(UserActionEvent.Usecase.WebUrl, SerializedUidReportParam(uid), UrlReportParam(url, null))
    }

    fun reportSuccess(uid: Uid, success: Boolean) {
        report(
            UserActionEvent.Usecase.Success,
            SerializedUidReportParam(uid),
            NameValueParam("success", success.toString()),
        )
    }
}
