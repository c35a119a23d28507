/*
 * Answers the authorization-URL API call by building use-case parameters from the method
 * properties and the current UI language, then running the use case in a blocking coroutine.
 * Analytics is reported at three points: at the start with the uid, on success with the URL's
 * track_id, and on failure with the error message. Failures are mapped through the error mapper
 * before being returned.
 */
package com.yandex.passport.internal.methods.performer

import android.net.Uri
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.report.reporters.ExternalAnalyticsReporter
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

internal class GetAuthorizationUrlPerformer(
    private val getAuthorizationUrl: GetAuthorizationUrlUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
    private val languageProvider: UiLanguageProvider,
    private val reporter: ExternalAnalyticsReporter,
) : MethodPerformer2<ApiMethod.GetAuthorizationUrlMethod> {

    override fun perform(method: ApiMethod.GetAuthorizationUrlMethod): Result<String> {
        return runBlockingResult {
            val coreUid = PassportUidMapper.convertToCoreUid(method.properties.uid)
            reporter.reportWithUid(coreUid.value.toString(), method.properties.analyticsParams)
            // The analytics params are also passed on as the request id.
            val params = GetAuthorizationUrlUseCase.Params(
                uid = coreUid,
                language = languageProvider.language,
                resultUrl = method.properties.returnUrl,
                tld = method.properties.tld,
                requestId = method.properties.analyticsParams,
            )
            getAuthorizationUrl.execute(params).map { url ->
                val urlString = url
                reporter.reportWithTrack(
                    coreUid.value.toString(),
                    method.properties.analyticsParams,
                    Uri.parse(urlString).getQueryParameter("track_id")
                )
                urlString
            }
        }.recoverCatching {
            reporter.reportWithError(
                it.message.toString(),
                method.properties.uid.value.toString(),
                method.properties.analyticsParams
            )
            throw performerErrorMapper.mapError(it)
        }
    }
}
