package com.yandex.passport.internal.ui

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.di.ComponentProvider

/**
 * Analytics events of the "signed in as" and account-not-authorized dialogs, sent through the
 * process graph's analytics reporter.
 */
object UiEventReporter {

    private fun track(name: String) =
        AnalyticsTrackerWrapper(ComponentProvider.getPassportProcessGlobalComponent().reporter).trackEvent(name, emptyMap())

    fun reportAutoLoginShown() = track("auto_login.shown")

    fun reportAccountNotAuthorizedShown() = track("account_not_authorized.shown")

    fun reportAccountNotAuthorizedLogin() = track("account_not_authorized.login")

    fun reportAccountNotAuthorizedCancel() = track("account_not_authorized.cancel")
}
