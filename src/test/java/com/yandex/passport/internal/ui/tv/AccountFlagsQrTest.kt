/*
 * Runs AuthInWebViewActivity, opened through the token contract with fixed account flags, through
 * a QR sign-in. On setup the activity starts WebViewActivity for a result. The test signs in on
 * the service's web endpoints with OkHttp, wraps the session cookies in a Cookie, and hands them
 * back as that activity's result. The activity then finishes, and the contract must parse its
 * result as a QR_ON_TV success whose uid belongs to an account kept on the device.
 */
package com.yandex.passport.internal.ui.tv

import android.app.Activity
import android.content.Intent
import com.yandex.passport.api.AccountFlags
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.AuthStep
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.webview.WebViewActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.startSignInService
import signin.stopSignInService
import signin.testContracts
import signin.testPassportComponent
import testing.idleUntil

/** The router's account-flags request, through its contract: the QR sign-in screen its properties are for. */
@RunWith(RobolectricTestRunner::class)
class AccountFlagsQrTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = startSignInService()
    init { testPassportComponent() }
    private val contract = testContracts().tokenContract
    /**
     * Flags with no custom spinner, background or origin, and with every boolean option off.
     */
    private val flags = object : AccountFlags {
        override fun getEnvironment() = Environment.PRODUCTION
        override fun getTheme() = ThemeType.LIGHT
        override fun getLottieSpinnerResId(): Int? = null
        override fun getBackgroundResId(): Int? = null
        override fun getOrigin(): String? = null
        override fun getShowSkipButton() = false
        override fun isShowSettingsButton() = false
        override fun isFinishWithoutDialogOnError() = false
        override fun getSkipBackButton() = false
    }

    @After
    fun stop() {
        stopSignInService(service)
    }

    /** The user signs in on the service's QR page: the web session's cookies. */
    private fun qrPageSignIn(login: String, password: String): String {
        val form = FormBody.Builder().add("login", login).add("password", password).add("retpath", service.url + "auth/tv/finish").build()
        // Redirects are not followed, so the Set-Cookie headers read are those of the submit reply
        // itself, not of the page it redirects to.
        val reply = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(service.url + "auth/tv/submit").post(form).build()).execute()
        // Keeps only the name=value part of each Set-Cookie and joins the parts with "; ", as in a
        // Cookie request header. For example, a=1; Path=/ and b=2; HttpOnly give a=1; b=2.
        return reply.use { it.headers("Set-Cookie").joinToString("; ") { cookie -> cookie.substringBefore(';') } }
    }

    @Test
    fun theUserSignedInOnTheQrPageIsWhatTheAppGetsBack() {
        val qr = Robolectric.buildActivity(AuthInWebViewActivity::class.java, contract.createIntent(context, flags)).setup().get()
        // Setup alone makes the activity start WebViewActivity for a result; that intent is reused
        // below to deliver the result.
        val page = shadowOf(qr).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, page.intent.component?.className)

        val cookie = Cookie(Environment.PRODUCTION, qrPageSignIn("carol", "secret"))
        shadowOf(qr).receiveResult(page.intent, Activity.RESULT_OK, Intent().putExtras(cookie.toBundle()))
        idleUntil { qr.isFinishing }

        val result = contract.parseResult(shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        assertTrue(result is ActivityResult2.Success && result.action == AuthStep.QR_ON_TV)
        // The account signed in is stored on the device under the uid the app got.
        val uid = (result as ActivityResult2.Success).uid.value
        // single fails unless exactly one stored account has the returned uid.
        assertEquals("carol", ComponentProvider.getPassportProcessGlobalComponent().accountsRetriever.retrieve().getAllAccounts().single { it.uid.value == uid }.accountRow.login)
    }
}
