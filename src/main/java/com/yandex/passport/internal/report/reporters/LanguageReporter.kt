/*
 * Reports the outcome of applying a suggested language: the start, a failure with an error text,
 * or a success with the language actually applied. The suggested language may be null and goes to
 * OptionalStringParameter as given. Each event and its parameters go through the inherited report
 * call.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.LanguageReportParam
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.SuggestedLanguageEvent

internal class LanguageReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags,
) : BaseReporter(eventReporter) {

    /**
     * Read from FeatureFlags on every access.
     */
    override val isEnabled: Boolean get() = feature.isLanguageEnabled()

    /**
     * Сообщить о неуспешной [suggestedLanguage], например из-за [error].
     */
    fun reportFailure(suggestedLanguage: String?, error: String) {
        report(
            SuggestedLanguageEvent.SuggestedLanguageFailure.INSTANCE,
            OptionalStringParameter(suggestedLanguage),
            ErrorParam(error)
        )
    }

    /**
     * Начато применение [suggestedLanguage].
     */
    fun reportStart(suggestedLanguage: String?) {
        report(SuggestedLanguageEvent.SuggestedLanguageStarted.INSTANCE, OptionalStringParameter(suggestedLanguage))
    }

    /**
     * Язык [language] применён.
     */
    fun reportLanguage(language: String, suggestedLanguage: String?) {
        // A success sends both the suggested language and the applied one, which need not match.
        report(
            SuggestedLanguageEvent.SuggestedLanguageSuccess.INSTANCE,
            OptionalStringParameter(suggestedLanguage),
            LanguageReportParam(language)
        )
    }

}
