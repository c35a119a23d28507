package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.network.getUrl
import com.yandex.passport.internal.ui.common.web.WebCaseBase

/**
 * Makes the web cases: [create] packs a page's settings as the screen's intent carries them,
 * [createCase] turns a case type and those settings into the page to show.
 */
internal object WebCaseFactory {

    private const val KEY_SHOW_SKIP_BUTTON = "show-skip-button"
    private const val KEY_SHOW_SETTINGS_BUTTON = "show-settings-button"
    private const val KEY_ORIGIN = "origin"

    /**
     * The QR sign-in page's settings. The spinner, the background and the error handling stay with
     * the screen that opens the page (ui.tv.AuthInWebViewFragment): the page reads the buttons it
     * shows and the origin it reports.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        showSkipButton: Boolean,
        showSettingsButton: Boolean,
        finishWithoutDialogOnError: Boolean,
        lottieSpinnerResId: Int?,
        backgroundResId: Int?,
        origin: String?,
    ): Bundle = bundleOf(
        KEY_SHOW_SKIP_BUTTON to showSkipButton,
        KEY_SHOW_SETTINGS_BUTTON to showSettingsButton,
        KEY_ORIGIN to origin,
    )

    /** The page of [type] at the sign-in service of [environment] (the SDK's url dispatcher), with the settings in [data]. */
    fun createCase(type: WebCaseType, environment: Environment, data: Bundle): WebCaseBase = when (type) {
        WebCaseType.AUTH_ON_TV -> AuthOnTvWebCase(ComponentProvider.getPassportProcessGlobalComponent().urlDispatcher.getUrl(environment), data)
    }

    /**
     * The service's QR sign-in page ("auth/tv"): once another device has signed this one in, the
     * page sets the session cookies and goes to its return url ("auth/tv/finish").
     */
    private class AuthOnTvWebCase(serviceUrl: String, data: Bundle) : WebCaseBase() {

        override val returnUrl: String = Uri.parse(serviceUrl).buildUpon().appendEncodedPath("auth/tv/finish").build().toString()

        override val startUrl: String = Uri.parse(serviceUrl).buildUpon().appendEncodedPath("auth/tv")
            .appendQueryParameter("retpath", returnUrl)
            .appendQueryParameter("show_skip_button", data.getBoolean(KEY_SHOW_SKIP_BUTTON).toString())
            .appendQueryParameter("show_settings_button", data.getBoolean(KEY_SHOW_SETTINGS_BUTTON).toString())
            .apply { data.getString(KEY_ORIGIN)?.let { appendQueryParameter("origin", it) } }
            .build().toString()
    }
}
