package com.yandex.passport.internal.ui.authsdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.impl.AuthCallback
import com.yandex.passport.internal.impl.DefaultIntentFactory
import com.yandex.passport.internal.impl.PassportAuthContracts
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkResult
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import signin.SignInService

/** The auth SDK screen, opened through its contract for a signed-in account, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthSdkScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply {
        registerClient("cid", "csec", listOf("login:email", "login:avatar"))
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }
    private val component = PassportProcessGlobalComponent(
        context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
    ).also { ComponentProvider.setComponent(it) }
    private val contract = PassportAuthContracts(DefaultIntentFactory(context, object : AuthCallback {
        override fun onComplete() = Unit
        override fun onException(exception: RuntimeException) = throw exception
    })).mailContract

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

    private fun signIn(login: String): PassportAccount = component.authorizeByCodePerformer.perform(
        ApiMethod.AuthorizeByCodeMethod(AuthorizationCode(service.signIn(login), Environment.PRODUCTION), Credentials2.Default)
    ).getOrThrow()

    private fun open(account: PassportAccount): Activity =
        Robolectric.buildActivity(AuthSdkActivity::class.java, contract.createIntent(context, account)).setup().get()

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    private fun View.shown(text: String): TextView? = when {
        this is TextView && isShown && this.text.contains(text) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(text) }
        else -> null
    }

    private fun Activity.shown(text: String) = window.decorView.shown(text)

    @Test
    fun theUserAllowsTheAppsScopesAndTheAppGetsTheAccountsToken() {
        val screen = open(signIn("alice"))
        settle { screen.shown("Allow") != null }
        assertTrue(screen.shown("cid asks for access")!!.text.contains("login:email\nlogin:avatar"))

        screen.shown("Allow")!!.performClick()
        settle { screen.isFinishing }

        val result = AuthSdkResult.fromActivityResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(result is AuthSdkResult.SuccessResult && result.accessToken.isNotEmpty() && result.tokenType == "bearer")
        assertTrue(contract.parseResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent).isSuccess)
    }

    @Test
    fun aDeclinedRequestIsCancelledAndGrantsNothingWhileAnAllowedClientIsNotAskedAgain() {
        val bob = signIn("bob")
        val declined = open(bob)
        settle { declined.shown("Decline") != null }
        declined.shown("Decline")!!.performClick()
        settle { declined.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).resultCode)

        val allowed = open(bob)
        settle { allowed.shown("Allow") != null }
        allowed.shown("Allow")!!.performClick()
        settle { allowed.isFinishing }

        // The client is allowed now: the next request gets its token without the consent screen.
        val again = open(bob)
        settle { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
    }
}
