/*
 * Asks the backend which UI language to suggest for a track, sending the environment mapped for
 * the data layer and the app's normalized current language, on the io dispatcher. Each step is
 * logged to LanguageReporter under the track id: the start, then either the received language or
 * the failure message.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.ui.lang.LanguageUtils
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.data.network.SuggestedLanguageRequest
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.LanguageReporter

internal open class SuggestedLanguageUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val uiLanguageProvider: UiLanguageProvider,
    private val suggestedLanguageRequest: SuggestedLanguageRequest,
    private val reporter: LanguageReporter,
    private val environmentMapper: EnvironmentMapper
) : UseCase<SuggestedLanguageUseCase.Params, String>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Params): Result<String> {
        // The start is reported before the request is built and sent.
        reporter.reportStart(params.trackId)
        val response = suggestedLanguageRequest.execute(
            SuggestedLanguageRequest.Request(
                environmentMapper.toDataEnvironment(params.environment),
                params.trackId,
                LanguageUtils.normalize(uiLanguageProvider.language)
            )
        )
        // With no language in the response, "not received" is reported and the normalized UI
        // language is returned instead, so a successful Result always holds a language.
        return response.mapCatching { languageResponse ->
            reporter.reportLanguage(
                languageResponse.language ?: "not received",
                params.trackId,
            )
            languageResponse.language ?: LanguageUtils.normalize(uiLanguageProvider.language)
        }.onFailure {
            // This runs for a failed request and also for an exception thrown in the mapping
            // above; the failed Result is still returned as it is.
            reporter.reportFailure(params.trackId, it.message.toString())
        }
    }

    /**
     * trackId may be null and is passed unchanged to both the request and the reporter.
     */
    data class Params(
        val environment: Environment,
        val trackId: String?
    )
}
