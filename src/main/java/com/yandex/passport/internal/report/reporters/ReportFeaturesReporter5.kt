package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.Platform
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MethodReportParam
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.SocialEvent

/** What the social and mail sign-in screens report; sent while sign-in reporting is on. */
internal class ReportFeaturesReporter5(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isAuthReportingEnabled()

    /** A sign-in with [configuration]'s provider started: silently or not, and by which [method]. */
    fun reportLoginStarted(configuration: Platform, isSilent: Boolean, method: String) {
        reportWithParams(
            SocialEvent.SocialAuthEvent.SocialAuthStarted.INSTANCE,
            NameValueParam("provider", configuration.providerCode),
            NameValueParam("silent", isSilent.toString()),
            MethodReportParam(method),
        )
    }
}
