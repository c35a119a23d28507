package app.webview

import android.annotation.SuppressLint
import app.external.PlusExternalModules
import com.yandex.plus.log.api.Logger
import com.yandex.plus.webview.api.WebViewContainer
import com.yandex.plus.webview.core.ChallengeViewModel
import com.yandex.plus.webview.core.DefaultWebViewClientFactory
import com.yandex.plus.webview.core.NoOpWebViewLogger
import com.yandex.plus.webview.core.OnShouldOverrideUrl

/**
 * Sets up the container's web view for a bank's page (3DS): page loads and main-frame failures go
 * to [modules], urls [schemeResponseCallbacks] takes are not loaded, certificate errors go to the
 * environment's resolver, HTTP errors are reported only when [reportHttpErrors].
 */
internal class PlusWebViewBuilder(
    private val container: WebViewContainer,
    private val modules: PlusExternalModules,
    private val logger: Logger,
    private val reportHttpErrors: Boolean,
    private val environment: PlusWebViewEnvironment,
    private val schemeResponseCallbacks: OnShouldOverrideUrl,
) {
    @SuppressLint("SetJavaScriptEnabled")
    fun build(): ChallengeViewModel {
        val webView = container.webView
        // Bank pages run scripts and keep their state in DOM storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = DefaultWebViewClientFactory.webViewClientFactory(
            NoOpWebViewLogger(),
            {},
            modules::onPageFinished,
            {},
            { url, _, description -> modules.onPageError(url, description) },
            schemeResponseCallbacks,
            environment.sslErrorResolver,
            reportHttpErrors,
            logger,
        )
        return ChallengeViewModel(webView)
    }
}
