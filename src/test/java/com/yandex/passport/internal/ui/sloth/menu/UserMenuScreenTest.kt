/*
 * Opens UserMenuActivity under Robolectric through the auth contract with a fixed track config,
 * finds the WebView it hosts, and drives the page by posting finishWithItem messages to it. A
 * message with an item and params finishes the activity, and the contract parses that into the
 * same item and params. A message without an item is answered with a parse error, and the menu
 * stays open.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.yandex.passport.api.ActivityResult
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.TrackConfig
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.properties.ProgressProperties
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
import signin.postToPage
import signin.startSignInService
import signin.stopSignInService
import signin.testContracts
import signin.testPassportComponent
import testing.idleUntil

/** The user menu, opened through its contract (the router's user-menu route); its page's choice is the result. */
@RunWith(RobolectricTestRunner::class)
class UserMenuScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = startSignInService {}
    /**
     * Called only for its effect, and it runs before testContracts because property initializers
     * and init blocks run in declaration order.
     */
    init { testPassportComponent() }
    private val contract = testContracts().authContract
    /**
     * A minimal track config: no extras, the light theme, default progress properties and the
     * production environment.
     */
    private val config = object : TrackConfig {
        override fun getExtras(): Map<*, *> = emptyMap<String, String>()
        override fun getTheme() = ThemeType.LIGHT
        override fun getUserContext() = ProgressProperties.createDefault()
        override fun getEnvironment() = Environment.PRODUCTION
    }

    @After
    fun stop() {
        stopSignInService(service)
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found among the children in
     * order, or null when there is none.
     */
    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    private fun open(): Pair<Activity, WebView> {
        val menu = Robolectric.buildActivity(UserMenuActivity::class.java, contract.createIntent(context, config)).setup().get()
        idleUntil { menu.window.decorView.webView() != null }
        return menu to menu.window.decorView.webView()!!
    }

    @Test
    fun theItemTheUserChoosesInTheMenuIsWhatTheAppGetsBack() {
        val (menu, page) = open()

        postToPage(page, "finishWithItem", JSONObject().put("item", "settings").put("params", "tab=security"), "m1")
        idleUntil { menu.isFinishing }

        assertEquals(
            ActivityResult.SuccessItem("settings", "tab=security"),
            contract.parseResult(shadowOf(menu).resultCode, shadowOf(menu).resultIntent),
        )
    }

    @Test
    fun aChoiceWithoutAnItemIsRefusedAndTheMenuStaysOpen() {
        val (menu, page) = open()

        // Without item the page's command fails to parse, so the reply carries ParseError and the
        // activity does not finish.
        val reply = postToPage(page, "finishWithItem", JSONObject().put("params", "tab=security"), "m2")

        assertEquals("ParseError", reply.getString("error"))
        assertFalse(menu.isFinishing)
    }
}
