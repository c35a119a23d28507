package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.unity3d.player.Screens
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.sloth.ui.SlothJsApi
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
import org.robolectric.Shadows.shadowOf
import ru.yandex.pluskids.mobile.unity.am_core.PassportInitializer
import signin.SignInService

/** How the bouncer's web login handles the page's messages. */
@RunWith(RobolectricTestRunner::class)
class BouncerWebLoginTest {
    private val service = SignInService().start().apply {
        registerClient("game-id", "game-secret")
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

    /** The web login screen with its page, opened as the router opens it. */
    private fun openWebLogin(): Pair<Activity, WebView> {
        PassportInitializer.init(RuntimeEnvironment.getApplication(), true, "game-id", "game-secret")
        val intent = BouncerActivity.createIntent(RuntimeEnvironment.getApplication(), LoginProperties.Builder().build())
        val screens = Screens(Robolectric.buildActivity(BouncerActivity::class.java, intent).setup())
        val end = System.currentTimeMillis() + 10_000
        while (screens.findView(WebView::class.java) == null && System.currentTimeMillis() < end) {
            screens.settle()
            Thread.sleep(5)
        }
        return screens.top() to screens.findView(WebView::class.java)!!
    }

    /** The page's script posts [method] with [data]; gives the reply the page gets. */
    private fun post(page: WebView, method: String, data: JSONObject?, id: String): JSONObject {
        val api = shadowOf(page).getJavascriptInterface(SlothJsApi.NAME)
        val postMessage = api.javaClass.methods.first { it.isAnnotationPresent(JavascriptInterface::class.java) }
        postMessage.invoke(api, JSONObject().put("version", 1).put("message", method).put("requestId", id).put("data", data ?: JSONObject.NULL).toString())
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(page).lastEvaluatedJavascript?.contains(id) != true && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        val script = shadowOf(page).lastEvaluatedJavascript!!
        return JSONObject(script.substringAfter("(").substringBeforeLast(")"))
    }

    @Test
    fun aMethodThePageDoesNotKnowIsAnsweredWithAnErrorAndTheLoginGoesOn() {
        val (screen, page) = openWebLogin()

        val reply = post(page, "noSuchMethod", null, "r1")

        assertEquals("r1", reply.getString("requestId"))
        assertEquals("UnknownMethod", reply.getString("error"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aTrackTheServiceDoesNotKnowSignsNobodyInAndTheScreenStays() {
        val (screen, page) = openWebLogin()

        val reply = post(page, "deviceUnbinded", JSONObject().put("track", "no-such-track"), "r2")
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }

        assertTrue(reply.has("data"))
        assertEquals(screen.getString(com.yandex.passport.R.string.passport_sloth_error), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
