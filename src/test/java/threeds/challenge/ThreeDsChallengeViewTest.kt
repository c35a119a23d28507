/*
 * Checks that the challenge fragment loads its URL into its web view, and that the page's finish
 * signal reaches the callback only once the main looper runs. The signal arrives on another thread
 * through the registered JavaScript bridge. The fragment must be attached before the view and
 * bridge are looked up.
 */
package threeds.challenge

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.info.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.ChallengeDelegate

@RunWith(RobolectricTestRunner::class)
class ThreeDsChallengeViewTest {

    @Test
    fun theChallengePageSignalEndsTheChallengeOnTheMainThread() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ThreeDsChallengeView.create(
            object : ChallengeDelegate {}, "https://acs.bank.test/3ds", Environment.TESTING, listOf("https://acs.bank.test")
        )
        // A count rather than a flag, so a second delivery would also show.
        var finished = 0
        view.setCallback(object : ThreeDsChallengeView.ChallengeCallback {
            override fun onChallengeFinished() {
                finished++
            }
        })
        // commitNow attaches at once, so requireView below already has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, view).commitNow()
        val webView = view.requireView() as WebView
        assertEquals("https://acs.bank.test/3ds", shadowOf(webView).lastLoadedUrl)

        // The page calls the bridge by this name from the web view's own thread.
        val bridge = shadowOf(webView).getJavascriptInterface("yabankChallengeNativeObserver") as ThreeDsChallengeView.JsBridge
        // join waits for the call to return, so the zero below shows the callback was posted to
        // the main thread rather than run inline.
        Thread { bridge.challengeFinished() }.apply { start() }.join()
        assertEquals(0, finished)

        // Idling runs the posted callback exactly once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, finished)
    }
}
