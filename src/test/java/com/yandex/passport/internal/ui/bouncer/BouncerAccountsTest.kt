package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.DomikResult
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import signin.SignInService

/** The bouncer's account list, run by its view model's model, opened as the router opens it. */
@RunWith(RobolectricTestRunner::class)
class BouncerAccountsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply {
        registerClient("cid", "csec")
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }
    private val component = PassportProcessGlobalComponent(
        context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
    ).also { ComponentProvider.setComponent(it) }

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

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

    @Test
    fun aStoredAccountIsOfferedAndChoosingItSignsInWithIt() {
        val alice = component.authorizeByCodePerformer.perform(
            ApiMethod.AuthorizeByCodeMethod(AuthorizationCode(service.signIn("alice"), Environment.PRODUCTION), Credentials2.Default)
        ).getOrThrow()
        val intent = BouncerActivity.createIntent(context, LoginProperties.Builder().build())
        val bouncer: Activity = Robolectric.buildActivity(BouncerActivity::class.java, intent).setup().get()
        settle { bouncer.window.decorView.shown("alice") != null }

        bouncer.window.decorView.shown("alice")!!.performClick()
        settle { bouncer.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(bouncer).resultCode)
        val result = DomikResult.fromBundle(shadowOf(bouncer).resultIntent.extras!!)
        assertEquals(alice.uid.value, result.account.uid.value)
        assertEquals(AuthStep.CAROUSEL, result.loginAction)
    }
}
