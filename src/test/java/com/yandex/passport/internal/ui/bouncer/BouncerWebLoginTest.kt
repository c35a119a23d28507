/*
 * Opens the bouncer's web login under Robolectric and sends messages to its WebView page with
 * postToPage, then checks the JSON reply and whether the screen closes. openWebLogin initializes
 * the library with the client registered on the sign-in service, starts BouncerActivity, and
 * settles the screen stack until a WebView appears. Both tests expect a bad message to be answered
 * or reported while the screen stays open.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.webkit.WebView
import com.unity3d.player.Screens
import com.yandex.passport.internal.properties.LoginProperties
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ru.yandex.pluskids.mobile.unity.am_core.PassportInitializer
import signin.postToPage
import signin.startSignInService
import signin.stopSignInService
import testing.idleUntil

/** How the bouncer's web login handles the page's messages. */
@RunWith(RobolectricTestRunner::class)
class BouncerWebLoginTest {
    private val service = startSignInService {
        registerClient("game-id", "game-secret")
    }

    @After
    fun stop() {
        stopSignInService(service)
    }

    /** The web login screen with its page, opened as the router opens it. */
    private fun openWebLogin(): Pair<Activity, WebView> {
        // The client id and secret passed here must match the ones registered on the service
        // above.
        PassportInitializer.init(RuntimeEnvironment.getApplication(), true, "game-id", "game-secret")
        val intent = BouncerActivity.createIntent(RuntimeEnvironment.getApplication(), LoginProperties.Builder().build())
        val screens = Screens(Robolectric.buildActivity(BouncerActivity::class.java, intent).setup())
        // Each wait step also calls settle on the screen stack before the WebView is looked for
        // again.
        idleUntil(step = { screens.settle() }) { screens.findView(WebView::class.java) != null }
        return screens.top() to screens.findView(WebView::class.java)!!
    }

    @Test
    fun aMethodThePageDoesNotKnowIsAnsweredWithAnErrorAndTheLoginGoesOn() {
        val (screen, page) = openWebLogin()

        val reply = postToPage(page, "noSuchMethod", null, "r1")

        assertEquals("r1", reply.getString("requestId"))
        assertEquals("UnknownMethod", reply.getString("error"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aTrackTheServiceDoesNotKnowSignsNobodyInAndTheScreenStays() {
        val (screen, page) = openWebLogin()

        val reply = postToPage(page, "deviceUnbinded", JSONObject().put("track", "no-such-track"), "r2")
        idleUntil(2_000) { false }

        // The unknown track still gets a reply carrying data. The failure reaches the user only as
        // a toast with the generic error string.
        assertTrue(reply.has("data"))
        assertEquals(screen.getString(com.yandex.passport.R.string.passport_sloth_error), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
