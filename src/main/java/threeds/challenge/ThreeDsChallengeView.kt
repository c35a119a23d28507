/*
 * Hosts a 3-D Secure challenge page in a web view and forwards the page's completion signal to
 * native code. The factory builds the view with its delegate and packs the URL, environment and
 * trusted URLs into its arguments. The JavaScript bridge reports completion to whichever callback
 * is registered at that moment.
 */
package threeds.challenge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.info.Environment
import payment.ChallengeForm
import web.ChallengeDelegate
import web.WebBridge

internal class ThreeDsChallengeView() : BaseWebView() {

    constructor(delegate: ChallengeDelegate) : this() {
        attachDelegate(delegate)
    }

    override val form: ChallengeForm = ChallengeForm.FORM_3DS

    companion object {

        /**
         * Uses the delegate constructor, so the delegate is attached before the arguments are set.
         */
        fun create(
            delegate: ChallengeDelegate,
            url: String,
            environment: Environment,
            trustedUrls: List<String>
        ): ThreeDsChallengeView {
            val view = ThreeDsChallengeView(delegate)
            view.arguments = (
                BaseWebView.createArguments(
                    url,
                    environment,
                    trustedUrls
                )
            )
            return view
        }
    }

    interface ChallengeCallback {

        fun onChallengeFinished()
    }

    private var callback: ChallengeCallback? = null

    override fun registerInterfaces(bridge: WebBridge) {
        super.registerInterfaces(bridge)
        // The page's script must call this exact name to reach the bridge.
        bridge.addJavascriptInterface(JsBridge(), "yabankChallengeNativeObserver")
    }

    fun setCallback(callback: ChallengeCallback) {
        this.callback = callback
    }

    // Called from the challenge page's JavaScript; the callback is delivered on the main thread.
    inner class JsBridge {

        @JavascriptInterface
        fun challengeFinished() {
            // The callback is read when the posted task runs, so a null callback silently drops
            // the signal.
            Handler(Looper.getMainLooper()).post { this@ThreeDsChallengeView.callback?.onChallengeFinished() }
        }
    }
}
