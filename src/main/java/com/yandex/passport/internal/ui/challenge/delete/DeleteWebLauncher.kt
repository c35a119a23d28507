package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.ui.lang.LanguageUtils
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.internal.network.FrontendUrls
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.common.web.WebCaseBase
import com.yandex.passport.internal.ui.util.toName
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

internal class DeleteWebLauncher(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val baseUrlDispatcher: FrontendUrls,
    private val commonBackendQuery: CommonBackendQuery,
    private val uiLanguageProvider: UiLanguageProvider,
    private val properties: Properties
) {

    /**
     * Builds the account deletion web case with automatic authentication in WebView
     *
     * @param uid User id
     * @param id Id passed along with the environment when resolving the frontend urls
     * @return [DeleteWebCase] (OK) or null (requesting the url auth has failed)
     */
    suspend fun openDeleteWebView(
        uid: Uid,
        id: Long
    ): WebCaseBase? {
        // return path to open after the deletion flow
        val returnUrl = baseUrlDispatcher.frontendMailUrl(uid.environment, id)

        val origin = properties.origin

        val urlBuilder = UrlUtils.toUri(
            baseUrlDispatcher.frontendPassportUrl(uid.environment, id, null)
        )
            .buildUpon()
            .appendPath("profile")
            .appendPath("delete")
            .appendQueryParameter("mode", "app")
            .appendQueryParameter("lang", LanguageUtils.normalize(uiLanguageProvider.language))
            .appendQueryParameter("theme", ThemeType.FOLLOW_SYSTEM.toName())
        // An empty or blank origin is left out rather than sent as an empty parameter.
        if (origin != null && origin.isNotBlank()) {
            urlBuilder.appendQueryParameter("origin", origin)
        }
        commonBackendQuery.appendCommonParams(urlBuilder)

        val url = UrlUtils.from(urlBuilder.build())
        // The check avoids building the log string when logging is off.
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, message = "showWebView url = ${UrlUtils.describe(url)}")
        }
        // retpath is appended after the common backend params, so the url logged above does not
        // contain it.
        val finalUrl = buildRetPathUrl(url, returnUrl)
        // The whole page url, retpath included, is passed as the preferred url of an authorization
        // url for uid, so the WebView starts signed in; a failed request yields null and no case.
        val redirectUrl = getRedirectUrl(finalUrl, uid)
        val convertedUrl = redirectUrl

        return if (convertedUrl == null) {
            null
        } else {
            val startUrl = convertedUrl
            // the outcome is read from the return url by the screen that shows the page
            DeleteWebCase(startUrl, returnUrl)
        }
    }

    // appends the return path to the url
    private fun buildRetPathUrl(url: String, retPath: String): String {
        val urlWithRetPath = UrlUtils.toUri(url)
            .buildUpon()
            .appendQueryParameter("retpath", retPath)
            .build()
        return UrlUtils.from(urlWithRetPath)
    }

    // requests an authorization url for the account that leads to the given url
    private suspend fun getRedirectUrl(retPathUrl: String, uid: Uid?): String? {
        // Without an account there is nothing to authorize, so no request is made.
        if (uid == null) return null

        val params = GetAuthorizationUrlUseCase.Params(
            uid = uid,
            language = uiLanguageProvider.language,
            resultUrl = retPathUrl,
            tld = UrlUtils.toUri(retPathUrl).host.orEmpty().substringAfterLast('.'),
        )

        // A failed request becomes null here instead of being thrown.
        return getAuthorizationUrlUseCase.execute(params)
            .getOrNull()
    }

}
