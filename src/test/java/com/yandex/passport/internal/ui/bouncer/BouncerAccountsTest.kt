/*
 * Runs BouncerActivity under Robolectric after adding an account through the authorize-by-code
 * performer, so the bouncer has an account to list. The first test picks that account and decodes
 * the activity's result as a DomikResult. The second goes to the web login through Add account,
 * recreates the activity, and checks that the bouncer stays on the web login instead of going back
 * to the account list.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.webkit.WebView
import com.unity3d.player.Screens
import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.shown
import signin.startSignInService
import signin.stopSignInService
import signin.testPassportComponent
import testing.idleUntil

/** The bouncer's account list, run by its view model's model, opened as the router opens it. */
@RunWith(RobolectricTestRunner::class)
class BouncerAccountsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = startSignInService()
    private val component = testPassportComponent()

    @After
    fun stop() {
        stopSignInService(service)
    }

    @Test
    fun aStoredAccountIsOfferedAndChoosingItSignsInWithIt() {
        val alice = component.authorizeByCodePerformer.perform(
            ApiMethod.AuthorizeByCodeMethod(AuthorizationCode(service.signIn("alice"), Environment.PRODUCTION), Credentials2.Default)
        ).getOrThrow()
        val intent = BouncerActivity.createIntent(context, LoginProperties.Builder().build())
        val bouncer: Activity = Robolectric.buildActivity(BouncerActivity::class.java, intent).setup().get()
        idleUntil { bouncer.window.decorView.shown("alice") != null }

        bouncer.window.decorView.shown("alice")!!.performClick()
        idleUntil { bouncer.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(bouncer).resultCode)
        val result = DomikResult.fromBundle(shadowOf(bouncer).resultIntent.extras!!)
        assertEquals(alice.uid.value, result.account.uid.value)
        // Choosing a listed account is reported with the CAROUSEL step, not as a fresh login.
        assertEquals(AuthStep.CAROUSEL, result.loginAction)
    }

    @Test
    fun aRotationOverTheWebLoginKeepsItOnTheWebLogin() {
        component.authorizeByCodePerformer.perform(
            ApiMethod.AuthorizeByCodeMethod(AuthorizationCode(service.signIn("alice"), Environment.PRODUCTION), Credentials2.Default)
        ).getOrThrow()
        val controller = Robolectric.buildActivity(BouncerActivity::class.java, BouncerActivity.createIntent(context, LoginProperties.Builder().build())).setup()
        idleUntil { controller.get().window.decorView.shown("Add account") != null }
        controller.get().window.decorView.shown("Add account")!!.performClick()
        idleUntil { Screens(controller).findView(WebView::class.java) != null }

        // recreate destroys the activity and builds a new one the way a rotation does, so the
        // WebView has to be found again in the new instance.
        controller.recreate()
        idleUntil { Screens(controller).findView(WebView::class.java) != null }
        // The condition never holds; the call only lets pending work run before the check that the
        // screen did not switch back.
        idleUntil(2_000) { false }

        // If the new instance had lost the web login, the account list would show alice again.
        assertNull(controller.get().window.decorView.shown("alice"))
    }
}
