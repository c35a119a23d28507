package com.yandex.passport.internal.ui.sloth.menu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.yandex.passport.api.ActivityResult
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.TrackConfig
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.impl.AuthCallback
import com.yandex.passport.internal.impl.DefaultIntentFactory
import com.yandex.passport.internal.impl.PassportAuthContracts
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.sloth.ui.SlothJsApi
import io.appmetrica.analytics.AppMetricaYandex
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import signin.SignInService

/** The user menu, opened through its contract (the router's user-menu route); its page's choice is the result. */
@RunWith(RobolectricTestRunner::class)
class UserMenuScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply { System.setProperty(BackendUrlDispatcher.PROPERTY, url) }
    init {
        ComponentProvider.setComponent(PassportProcessGlobalComponent(
            context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
        ))
    }
    private val contract = PassportAuthContracts(DefaultIntentFactory(context, object : AuthCallback {
        override fun onComplete() = Unit
        override fun onException(exception: RuntimeException) = throw exception
    })).authContract
    private val config = object : TrackConfig {
        override fun getExtras(): Map<*, *> = emptyMap<String, String>()
        override fun getTheme() = ThemeType.LIGHT
        override fun getUserContext() = ProgressProperties.createDefault()
        override fun getEnvironment() = Environment.PRODUCTION
    }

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

    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    private fun open(): Pair<Activity, WebView> {
        val menu = Robolectric.buildActivity(UserMenuActivity::class.java, contract.createIntent(context, config)).setup().get()
        settle { menu.window.decorView.webView() != null }
        return menu to menu.window.decorView.webView()!!
    }

    /** The page's script posts [method] with [data]; gives the reply the page gets. */
    private fun post(page: WebView, method: String, data: JSONObject, id: String): JSONObject {
        val api = shadowOf(page).getJavascriptInterface(SlothJsApi.NAME)
        val postMessage = api.javaClass.methods.first { it.isAnnotationPresent(JavascriptInterface::class.java) }
        postMessage.invoke(api, JSONObject().put("version", 1).put("message", method).put("requestId", id).put("data", data).toString())
        settle { shadowOf(page).lastEvaluatedJavascript?.contains(id) == true }
        return JSONObject(shadowOf(page).lastEvaluatedJavascript!!.substringAfter("(").substringBeforeLast(")"))
    }

    @Test
    fun theItemTheUserChoosesInTheMenuIsWhatTheAppGetsBack() {
        val (menu, page) = open()

        post(page, "finishWithItem", JSONObject().put("item", "settings").put("params", "tab=security"), "m1")
        settle { menu.isFinishing }

        assertEquals(
            ActivityResult.SuccessItem("settings", "tab=security"),
            contract.parseResult(shadowOf(menu).resultCode, shadowOf(menu).resultIntent),
        )
    }

    @Test
    fun aChoiceWithoutAnItemIsRefusedAndTheMenuStaysOpen() {
        val (menu, page) = open()

        val reply = post(page, "finishWithItem", JSONObject().put("params", "tab=security"), "m2")

        assertEquals("ParseError", reply.getString("error"))
        assertFalse(menu.isFinishing)
    }
}
