package com.yandex.passport.internal.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.ErrorState
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.common.web.WebCaseBase
import com.yandex.passport.internal.ui.util.getThemeStyle
import com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

/**
 * Shows a web case's page of the sign-in service in a WebView. When the page goes to the case's
 * return url, the screen finishes RESULT_OK with the service's session cookies as a [Cookie] in the
 * extras (no extras when the service set none). A page that fails to load finishes with code 5 and
 * an [ErrorState]; going back finishes RESULT_CANCELED.
 */
internal class WebViewActivity : BaseActivity() {

    private lateinit var environment: Environment

    private lateinit var webCase: WebCaseBase

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = checkNotNull(intent.extras) { "no web case in intent" }
        extras.classLoader = Environment::class.java.classLoader
        environment = checkNotNull(extras.getParcelable(KEY_ENVIRONMENT)) { "no environment in intent" }
        setTheme((extras.getSerializable(KEY_THEME) as ThemeType).getThemeStyle(this))
        super.onCreate(savedInstanceState)
        webCase = WebCaseFactory.createCase(
            extras.getSerializable(KEY_WEB_CASE) as WebCaseType,
            environment,
            extras.getBundle(KEY_DATA) ?: Bundle(),
        )
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = Client()
        setContentView(webView)
        webView.loadUrl(webCase.startUrl)
    }

    /** Whether going to [url] ends the page: then the screen finishes with the session it has. */
    private fun onUrl(url: String): Boolean {
        if (!webCase.isFinishUrl(url)) return false
        if (!isFinishing) {
            // The session cookies are the ones the service set for the page's own address.
            val cookies = CookieManager.getInstance().getCookie(webCase.startUrl)
            if (cookies.isNullOrBlank()) {
                setResult(RESULT_OK)
            } else {
                setResult(RESULT_OK, Intent().putExtras(Cookie(environment, cookies).toBundle()))
            }
            finish()
        }
        return true
    }

    private fun finishWithError(message: String) {
        if (isFinishing) return
        setResult(RESULT_ERROR, Intent().putExtras(ErrorState.create(message).toBundle()))
        finish()
    }

    private inner class Client : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            onUrl(request.url.toString())

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (!onUrl(url)) super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) finishWithError(error.description?.toString() ?: "page not loaded")
        }
    }

    companion object {

        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_THEME = "theme"
        private const val KEY_WEB_CASE = "web-case"
        private const val KEY_DATA = "web-case-data"

        /** A failure of the page, with an [ErrorState] in the extras. */
        private const val RESULT_ERROR = 5

        fun createIntent(
            environment: Environment,
            context: Context,
            theme: ThemeType,
            webCase: WebCaseType,
            data: Bundle?,
        ): Intent = Intent(context, WebViewActivity::class.java)
            .putExtra(KEY_ENVIRONMENT, environment as android.os.Parcelable)
            .putExtra(KEY_THEME, theme)
            .putExtra(KEY_WEB_CASE, webCase)
            .putExtra(KEY_DATA, data)
    }
}
